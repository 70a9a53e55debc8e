/*
 * Declares no fields, so Gson copies nothing from the response body into it.
 */
package norrerel.carnival.cruiselinesdk.model.response;

public class UploadPhotosFinishResponse {
}
