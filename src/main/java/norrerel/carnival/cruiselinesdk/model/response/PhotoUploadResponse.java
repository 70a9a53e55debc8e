/*
 * Gson model for an upload reply; the "pics" array maps by field name to PhotoEntity objects.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;

public class PhotoUploadResponse {

    List<PhotoEntity> pics;

    public List<PhotoEntity> getPics() {
        return pics;
    }
}
