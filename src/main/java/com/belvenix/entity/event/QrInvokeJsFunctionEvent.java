/*
 * Carries a result string and a JavaScript function name. The constructor sets both, and both
 * fields stay public.
 */
package com.belvenix.entity.event;

public class QrInvokeJsFunctionEvent {
    public String result;
    public String functionName;

    public QrInvokeJsFunctionEvent(String result, String functionName) {
        this.result = result;
        this.functionName = functionName;
    }
}
