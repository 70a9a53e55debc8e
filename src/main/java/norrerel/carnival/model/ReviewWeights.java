/*
 * Holds the weights used to score reviews, stored by StorIO as a single row of
 * review_weights_table. The field defaults act as fallbacks: the no-arg constructor keeps them,
 * and the get resolver starts from a fresh instance, so any NULL column keeps its default. The
 * fields are package-private so that the put, get and delete resolvers in this package read and
 * write them directly.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import norrerel.carnival.cruiselinesdk.model.response.ReviewWeightsResponse;

/**
 * The table class is not generated, so the table name string here must match the one used in every
 * resolver.
 */
@StorIOSQLiteType(table = "review_weights_table", generateTableClass = false)
public class ReviewWeights {

    /**
     * Neither constructor assigns id, so it stays 1. Each put therefore targets the same row,
     * which keeps the table at one set of weights.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    long id = 1;

    /**
     * The four category defaults add up to 1.0: 0.35 + 0.2 + 0.4 + 0.05.
     */
    @StorIOSQLiteColumn(name = "port_weight")
    Double portWeight = .35;

    @StorIOSQLiteColumn(name = "activity_weight")
    Double activityWeight = .2;

    @StorIOSQLiteColumn(name = "service_weight")
    Double serviceWeight = .4;

    @StorIOSQLiteColumn(name = "embark_weight")
    Double embarkWeight = .05;

    /**
     * Three weights chosen by how many ports were rated: one, two, or more than two.
     */
    @StorIOSQLiteColumn(name = "ports_weight_one")
    Double ratedPortsWeightOne = .15;

    @StorIOSQLiteColumn(name = "ports_weight_two")
    Double ratedPortsWeightTwo = .25;

    @StorIOSQLiteColumn(name = "ports_weight_more_than_two")
    Double ratedPortsWeightMoreThanTwo = .35;

    public ReviewWeights() { }

    /**
     * Replaces all seven weights with the response values and keeps id at 1, so storing the result
     * overwrites the single row.
     */
    public ReviewWeights(ReviewWeightsResponse reviewWeightsResponse){
        this.portWeight = reviewWeightsResponse.getPortWeight();
        this.activityWeight = reviewWeightsResponse.getActivityWeight();
        this.serviceWeight = reviewWeightsResponse.getServiceWeight();
        this.embarkWeight = reviewWeightsResponse.getEmbarkWeight();
        this.ratedPortsWeightOne = reviewWeightsResponse.getRatedPortsWeightOne();
        this.ratedPortsWeightTwo = reviewWeightsResponse.getRatedPortsWeightTwo();
        this.ratedPortsWeightMoreThanTwo = reviewWeightsResponse.getRatedPortsWeightMoreThanTwo();
    }

    public Double getPortWeight() {
        return portWeight;
    }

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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
