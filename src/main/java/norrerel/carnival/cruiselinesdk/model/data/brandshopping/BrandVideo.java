/*
 * Holds one video's description, video id and overlay URL; fields start null and are set from this
 * package.
 */
package norrerel.carnival.cruiselinesdk.model.data.brandshopping;

public class BrandVideo {

    String description;
    String youtubeId;
    String imageOverlayUrl;

    public String getDescription(){
        return description;
    }
    public String getYoutubeId(){
        return youtubeId;
    }
    public String getImageOverlayUrl(){
        return imageOverlayUrl;
    }
}
