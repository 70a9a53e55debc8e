/*
 * Holds one Cam as a row of the cams table, with an id, name, slug and image URL. newInstance
 * copies a CamEntity's id, name and image URL and takes the slug from the caller. newCamsList does
 * the same for a whole list with one shared slug. Equality and hashing cover all four fields.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.CamEntity;

@StorIOSQLiteType(table = "cams", generateTableClass = false)
public class Cam {

    /**
     * A boxed Long, so a cam read back from a NULL id column keeps a null id instead of 0.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    Long id;

    @StorIOSQLiteColumn(name = "name")
    String name;

    @StorIOSQLiteColumn(name = "slug")
    String slug;

    @StorIOSQLiteColumn(name = "image_url")
    String imageURL;

    /**
     * No-arg constructor for the get resolver, which assigns the package-private fields directly.
     */
    Cam() {
    }

    private Cam(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.slug = builder.slug;
        this.imageURL = builder.imageURL;
    }

    public static Cam newInstance(CamEntity camEntity, String slug) {

        return new Builder()
                .id(camEntity.getId())
                .name(camEntity.getName())
                .slug(slug)
                .imageURL(camEntity.getImageURL())
                .build();
    }

    /**
     * Every cam in the result gets the same slug. Unlike newCabinList, this does not cache the
     * list, and an empty input gives an empty list.
     */
    public static ArrayList<Cam> newCamsList(List<CamEntity> camEntityList, String slug) {

        ArrayList<Cam> camList = new ArrayList<>(camEntityList.size());
        // size() is read once before the loop. The loop then uses get(i), which is cheap for an
        // ArrayList but walks a LinkedList on each call.
        int listSize = camEntityList.size();

        for (int i = 0; i < listSize; i++) {
            CamEntity camEntity = camEntityList.get(i);
            Cam cam = newInstance(camEntity, slug);
            camList.add(cam);
        }
        return camList;
    }


    // Simple getters
    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getImageURL() {
        return imageURL;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Cam cam = (Cam) o;
        if (!Objects.equals(id, cam.id)) return false;
        if (!Objects.equals(name, cam.name)) return false;
        if (!Objects.equals(slug, cam.slug)) return false;
        return Objects.equals(imageURL, cam.imageURL);
    }

    @Override
    public int hashCode() {
        // A null field adds 0, so two cams whose fields are all null both hash to 0 and are equal.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (slug != null ? slug.hashCode() : 0);
        result = 31 * result + (imageURL != null ? imageURL.hashCode() : 0);
        return result;
    }

    public static final class Builder {

        private Long id;
        private String name;
        private String slug;
        private String imageURL;

        public Builder() {
        }


        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder slug(String slug) {
            this.slug = slug;
            return this;
        }

        public Builder imageURL(String imageURL) {
            this.imageURL = imageURL;
            return this;
        }


        public Cam build() {
            return new Cam(this);
        }
    }
}
