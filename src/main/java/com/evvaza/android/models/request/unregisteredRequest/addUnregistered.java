/*
 * Builds the top-level body for submitting an evaluation without a registered account: the nested
 * Evaluation plus token, phoneNumber and evvazaId strings, each under a JSON key matching its
 * field. Callers fill it through setters; nothing is validated, so any field may stay null.
 */
package com.evvaza.android.models.request.unregisteredRequest;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Serializable wrapper bundling an Evaluation with token, phoneNumber and evvazaId. The nested
 * Evaluation is Serializable too, so the whole object graph can serialize.
 */
public class addUnregistered implements Serializable {

    /**
     * Null until setEvaluation is called; toString then prints 'null' in its slot.
     */
    @SerializedName("evaluation")
    private Evaluation evaluation;

    @SerializedName("token")
    private String token;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("evvazaId")
    private String evvazaId;

    public void setEvaluation(Evaluation evaluation) {
        this.evaluation = evaluation;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEvvazaId(String evvazaId) {
        this.evvazaId = evvazaId;
    }

    public Evaluation getEvaluation() {
        return evaluation;
    }

    public String getToken() {
        return token;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEvvazaId() {
        return evvazaId;
    }

    @Override
    public String toString()
    {
        // Nests the Evaluation's own toString, which in turn nests each criterion item, inside
        // single quotes.
        return "addUnregistered{" +
                "evaluation = '" + evaluation + '\'' +
                ",token = '" + token + '\'' +
                ",phoneNumber = '" + phoneNumber + '\'' +
                ",evvazaId = '" + evvazaId + '\'' +
                "}";
    }
}
