/*
 * Carries seven weight values read from JSON as Double, each under a key equal to its field name,
 * with a plain getter and setter for each. @Expose matters only when the parsing Gson was built to
 * require it; otherwise every field is read either way. Because the fields are boxed, a missing or
 * null key leaves null, so a caller unboxing to double must check first.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewWeightsResponse {
    @SerializedName("portWeight")
    @Expose
    private Double portWeight;

    @SerializedName("activityWeight")
    @Expose
    private Double activityWeight;

    @SerializedName("serviceWeight")
    @Expose
    private Double serviceWeight;

    @SerializedName("embarkWeight")
    @Expose
    private Double embarkWeight;

    /**
     * The three rated-ports weights are separate values for one, two and more than two; nothing in
     * this class chooses among them.
     */
    @SerializedName("ratedPortsWeightOne")
    @Expose
    private Double ratedPortsWeightOne;

    @SerializedName("ratedPortsWeightTwo")
    @Expose
    private Double ratedPortsWeightTwo;

    @SerializedName("ratedPortsWeightMoreThanTwo")
    @Expose
    private Double ratedPortsWeightMoreThanTwo;

    public Double getPortWeight() {
        return portWeight;
    }

    /**
     * Setters do no validation and accept null or any Double, including NaN.
     */
    public void setPortWeight(Double portWeight) {
        this.portWeight = portWeight;
    }

    public Double getActivityWeight() {
        return activityWeight;
    }

    public void setActivityWeight(Double activityWeight) {
        this.activityWeight = activityWeight;
    }

    public Double getServiceWeight() {
        return serviceWeight;
    }

    public void setServiceWeight(Double serviceWeight) {
        this.serviceWeight = serviceWeight;
    }

    public Double getEmbarkWeight() {
        return embarkWeight;
    }

    public void setEmbarkWeight(Double embarkWeight) {
        this.embarkWeight = embarkWeight;
    }

    public Double getRatedPortsWeightOne() {
        return ratedPortsWeightOne;
    }

    public void setRatedPortsWeightOne(Double ratedPortsWeightOne) {
        this.ratedPortsWeightOne = ratedPortsWeightOne;
    }

    public Double getRatedPortsWeightTwo() {
        return ratedPortsWeightTwo;
    }

    public void setRatedPortsWeightTwo(Double ratedPortsWeightTwo) {
        this.ratedPortsWeightTwo = ratedPortsWeightTwo;
    }

    public Double getRatedPortsWeightMoreThanTwo() {
        return ratedPortsWeightMoreThanTwo;
    }

    public void setRatedPortsWeightMoreThanTwo(Double ratedPortsWeightMoreThanTwo) {
        this.ratedPortsWeightMoreThanTwo = ratedPortsWeightMoreThanTwo;
    }
}
