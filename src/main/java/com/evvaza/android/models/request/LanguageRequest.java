package com.evvaza.android.models.request;

/**
 * Body of the change-language call: "ENGLISH" or "ARABIC". Field-based serialization emits the key
 * "language".
 */
public class LanguageRequest {
    private String language;

    public LanguageRequest(String language) {
        this.language = language;
    }
}
