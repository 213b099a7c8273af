// Stand-in for the iFlytek speech SDK (not served by any registry here): one recognition result as JSON text; speech is a host service, not rebuilt.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
