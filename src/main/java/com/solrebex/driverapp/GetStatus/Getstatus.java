package com.solrebex.driverapp.GetStatus;

import java.util.List;

/**
 * One section of the documents form: its header and its inputs.
 */
public class Getstatus {

    private Header header;
    private List<Input> inputs;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public List<Input> getInputs() {
        return inputs;
    }

    public void setInputs(List<Input> inputs) {
        this.inputs = inputs;
    }
}
