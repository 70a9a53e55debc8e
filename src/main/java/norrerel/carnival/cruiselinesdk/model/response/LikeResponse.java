/*
 * Gson model whose "likes" array, matched by field name, becomes a list of LikeEntity.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.LikeEntity;

public class LikeResponse {

    private List<LikeEntity> likes;

    public List<LikeEntity> getLikes() {
        return likes;
    }
}
