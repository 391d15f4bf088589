package com.solrebex.riderapp.service.model;

/**
 * Base of the backend answers read with Gson; each subclass maps the "response" part it needs.
 */
public class BaseResponse {
}
