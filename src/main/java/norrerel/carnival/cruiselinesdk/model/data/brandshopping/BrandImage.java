/*
 * Holds one image's URL, description and type; the constructor starts each at an empty string, so
 * unset fields read as "", not null.
 */
package norrerel.carnival.cruiselinesdk.model.data.brandshopping;

public class BrandImage {
    String description;
    String imageUrl;
    String imageType;
    public String getDescription(){
        return description;
    }
    public String getImageUrl(){
        return imageUrl;
    }

    public String getImageType() {
        return imageType;
    }

    public BrandImage(){
        imageUrl = "";
        description = "";
        imageType = "";
    }
}
