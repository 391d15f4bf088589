/*
 * Static helpers that turn JSON response text into model objects with Gson, either from the whole
 * text or from the value under a "response" key. The list and "response" variants parse with
 * org.json first, then hand each object back to parseModel as a string, so every model passes
 * through one Gson call. Null input never throws: single-model methods return null and list
 * methods return an empty list. Parse errors inside the list and "response" methods are printed
 * and swallowed, so callers see only what was read before the failure.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BM implements Serializable
{
    // Parse response as model object
    public static <T> T parseModel(String resp, Class<T> c)
    {
        // Stays null for a null input; Gson exceptions are not caught here and reach the caller.
        T model = null;
        if(resp != null)
        {
            model = new Gson().fromJson(resp, c);
        }
        return model;
    }

    // Parse response as list of model object
    public static <T> List<T> parseModelList(String resp, Class<T> c)
    {
        // The result is never null, so callers can check size() without a null check.
        ArrayList<T> list = new ArrayList<>();
        if(resp != null)
        {
            try
            {
                // If any element is not an object, getJSONObject throws, the catch ends the loop,
                // and the objects parsed before it are kept; for [{..},5,{..}] only the first
                // model is returned.
                JSONArray jsonArray = new JSONArray(resp);
                for(int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    T model = parseModel(jsonObject.toString(), c);
                    // A null result from Gson is dropped rather than stored as a null entry.
                    if(model != null)
                    {
                        list.add(model);
                    }
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return list;
    }

    // Parse response as model from "response" path in data
    public static <T> T parseResponseModel(String resp, Class<T> c)
    {
        T model = null;
        if(resp != null)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(resp);
                // Only an object under "response" is accepted; a missing key or an array there
                // leaves the result null.
                if(jsonObject.has("response") && jsonObject.get("response") instanceof JSONObject)
                {
                    JSONObject data = jsonObject.getJSONObject("response");
                    model = parseModel(data.toString(), c);
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return model;
    }

    // Parse response as model from "response" path in data (whether you have a list at "response" path)
    public static <T> T parseResponseModelForSingleItem(String resp, Class<T> c)
    {
        T model = null;
        if(resp != null)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(resp);
                // Accepts either shape: {"response":{..}} yields that object, while
                // {"response":[{a},{b}]} yields the model for {a}, and an empty array yields null.
                if(jsonObject.has("response"))
                {
                    if(jsonObject.get("response") instanceof JSONObject)
                    {
                        JSONObject data = jsonObject.getJSONObject("response");
                        model = parseModel(data.toString(), c);
                    }
                    else if(jsonObject.get("response") instanceof JSONArray)
                    {
                        JSONArray data = jsonObject.getJSONArray("response");
                        List<T> list = parseModelList(data.toString(), c);
                        if(list.size() > 0)
                        {
                            model = list.get(0);
                        }
                    }
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return model;
    }

    // Parse response as list from "response" path in data
    public static <T> List<T> parseResponseModelList(String resp, Class<T> c)
    {
        ArrayList<T> list = new ArrayList<>();
        if(resp != null)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(resp);
                // Only an array under "response" is read; an object or a missing key gives an
                // empty list.
                if(jsonObject.has("response") && jsonObject.get("response") instanceof JSONArray)
                {
                    JSONArray data = jsonObject.getJSONArray("response");
                    // parseModelList handles its own errors, so a bad element here gives a partial
                    // list rather than reaching the outer catch.
                    list.addAll(parseModelList(data.toString(), c));
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return list;
    }
}
