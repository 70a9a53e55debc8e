/*
 * Declares the Retrofit endpoints for questions and answers on ships and on ports: asking,
 * replying, reading, searching, liking, flagging and deleting. Ships are addressed by a String
 * slug and ports by a numeric id, while questions and answers are both addressed by a qaId. Ask
 * and reply bodies are request objects serialized by the Retrofit instance's converter. Every
 * method returns an Observable of the APIResponse wrapper, and the interface holds no state.
 */
package norrerel.carnival.cruiselinesdk.api.service;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.AnswerQuestionRequest;
import norrerel.carnival.cruiselinesdk.model.response.AnswerQuestionResponse;
import norrerel.carnival.cruiselinesdk.model.response.AskQuestionRequest;
import norrerel.carnival.cruiselinesdk.model.response.AskQuestionResponse;
import norrerel.carnival.cruiselinesdk.model.response.GetAllAnswersForQuestionResponse;
import norrerel.carnival.cruiselinesdk.model.response.QandA;

/**
 * All paths begin with "/", so they resolve against the host root rather than under any base URL
 * path.
 */
public interface QuestionAnswerService {

    //region answers CRUD

    @POST("/ship/{slug}/qa")
    Observable<APIResponse<AskQuestionResponse>> askShipQuestion(@Path("slug") String shipSlug,
                                                                 @Body AskQuestionRequest request);

    /**
     * The qaId names the question being answered, nested under the same ship slug used to ask it.
     */
    @POST("/ship/{slug}/qa/{qaId}/reply")
    Observable<APIResponse<AnswerQuestionResponse>> answerShipQuestion(@Path("slug") String shipSlug,
                                                 @Path("qaId") long qaId,
                                                 @Body AnswerQuestionRequest answer);

    /**
     * Port counterpart of askShipQuestion; the port is addressed by numeric id under port_id
     * instead of by slug.
     */
    @POST("/port/{port_id}/qa")
    Observable<APIResponse<AskQuestionResponse>> askPortQuestion(@Path("port_id") long portId,
                                                                 @Body AskQuestionRequest request);

    @POST("/port/{port_id}/qa/{qaId}/reply")
    Observable<APIResponse<AnswerQuestionResponse>> answerPortQuestion(@Path("port_id") long portId,
                                                                       @Path("qaId") long qaId,
                                                                       @Body AnswerQuestionRequest answer);

    //endregion

    //region reads

    @GET("/ship/{slug}/qa")
    Observable<APIResponse<QandA>> getAllShipQuestions(@Path("slug") String slug);

    /**
     * Returns the same QandA type as getAllShipQuestions, so both lists can be handled by one code
     * path.
     */
    @GET("/port/{port_id}/qa")
    Observable<APIResponse<QandA>> getAllPortQuestions(@Path("port_id") long portId);

    /**
     * Reuses the question's path plus its qaId to fetch that question with its answers.
     */
    @GET("/ship/{slug}/qa/{qaId}")
    Observable<APIResponse<GetAllAnswersForQuestionResponse>> getAllAnswersForShipQuestion(@Path("slug") String slug,
                                                                                           @Path("qaId") long qaId);

    /**
     * The port id is a boxed Long here, unlike the primitive long elsewhere; Retrofit rejects a
     * null path value when it builds the request.
     */
    @GET("/port/{port_id}/qa/{qaId}")
    Observable<APIResponse<GetAllAnswersForQuestionResponse>> getAllAnswersForPortQuestion(@Path("port_id") Long portId,
                                                                                           @Path("qaId") long qaId);

    //endregion

    //region search

    @GET("/ship/{slug}/qa/search")
    Observable<APIResponse<QandA>> searchQuestions(@Path("slug") String slug,
                                                   @Query("q") String query);

    /**
     * Overloads the ship search by the first argument's type. searchQuestions(12L, "wifi") hits
     * the port path, an int literal widens to long the same way, and a String slug selects the
     * ship path.
     */
    @GET("/port/{port_id}/qa/search")
    Observable<APIResponse<QandA>> searchQuestions(@Path("port_id") long portId,
                                                   @Query("q") String query);

    //endregion

    //region likes

    @POST("/like/ship_qa/{qaId}")
    Observable<APIResponse> likeShipQuestion(@Path("qaId") long qaId);

    /**
     * Same path as likeShipQuestion; DELETE removes the like.
     */
    @DELETE("/like/ship_qa/{qaId}")
    Observable<APIResponse> unlikeShipQuestion(@Path("qaId") long qaId);

    /**
     * Sends exactly the same request as likeShipQuestion, so only the qaId tells a question from
     * an answer.
     */
    @POST("/like/ship_qa/{qaId}")
    Observable<APIResponse> likeShipAnswer(@Path("qaId") long qaId);

    /**
     * Identical to unlikeShipQuestion, apart from the method name.
     */
    @DELETE("/like/ship_qa/{qaId}")
    Observable<APIResponse> unlikeShipAnswer(@Path("qaId") long qaId);

    /**
     * Port likes use the port_qa object type and take the same qaId as ship likes.
     */
    @POST("/like/port_qa/{qaId}")
    Observable<APIResponse> likePortQuestion(@Path("qaId") long qaId);

    /**
     * DELETE on the same path as likePortQuestion.
     */
    @DELETE("/like/port_qa/{qaId}")
    Observable<APIResponse> unlikePortQuestion(@Path("qaId") long qaId);

    /**
     * Identical request to likePortQuestion.
     */
    @POST("/like/port_qa/{qaId}")
    Observable<APIResponse> likePortAnswer(@Path("qaId") long qaId);

    /**
     * Identical request to unlikePortQuestion.
     */
    @DELETE("/like/port_qa/{qaId}")
    Observable<APIResponse> unlikePortAnswer(@Path("qaId") long qaId);

    //endregion

    //region flags

    @POST("/flag/ship_qa/{qaId}")
    Observable<APIResponse> flagShipQuestion(@Path("qaId") long qaId);

    /**
     * Identical request to flagShipQuestion; the qaId alone selects the target.
     */
    @POST("/flag/ship_qa/{qaId}")
    Observable<APIResponse> flagShipAnswer(@Path("qaId") long qaId);

    /**
     * Port flags use the port_qa object type under /flag.
     */
    @POST("/flag/port_qa/{qaId}")
    Observable<APIResponse> flagPortQuestion(@Path("qaId") long qaId);

    /**
     * Identical request to flagPortQuestion.
     */
    @POST("/flag/port_qa/{qaId}")
    Observable<APIResponse> flagPortAnswer(@Path("qaId") long qaId);

    //endregion

    //region admin
    @DELETE("/ship/{slug}/qa/{qaId}")
    Observable<APIResponse<QandA>> deleteQuestion(@Path("slug") String slug,
                                                  @Path("qaId") long qaId);
    //endregion
}
