package com.solrebex.merged.common.grepixutils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a raw server reply into a CloudResponse. It never throws on malformed JSON and reports
 * failure instead.
 */
public class ErrorJsonParsing {
    private static final boolean SUCCESS = true;

    // This function will get the status ,response and error
    // from the json and return the cloud response
    public CloudResponse getCloudResponse(String response) {

        CloudResponse cloudResponse = new CloudResponse();
        try {
            // Creating the JSONObject from the response
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("status")) {

                // Getting the status of the service
                String status = jsonObject.getString("status");

                // Success needs a status of "OK", ignoring case and surrounding spaces: " ok "
                // passes, "OKAY" fails.
                if (status != null && status.trim().equalsIgnoreCase("OK")) {

                    // Setting the status and response in the cloudResponse
                    // object
                    cloudResponse.setStatus(SUCCESS);
                    cloudResponse.setJsonObject(jsonObject);

                } else {

                    cloudResponse.setStatus(!SUCCESS);

                    // Getting the error message from the response
                    if (jsonObject.has("message"))
                        cloudResponse.setError(jsonObject.getString("message"));
                }

            } else {
                // A reply without a status field is always a failure. Its text comes from
                // error.message when an error object is present.
                cloudResponse.setStatus(!SUCCESS);

                // Getting the error from the response
                if (jsonObject.has("error")) {
                    JSONObject errorObject = jsonObject
                            .getJSONObject("error");
                    String error = errorObject.getString("message");
                    cloudResponse.setError(error);
                }
            }
        } catch (JSONException e) {
            // Text that is not JSON, or an error object without a message, ends here with status
            // false and no error text set.
            cloudResponse.setStatus(!SUCCESS);
        }

        return cloudResponse;

    }


}
