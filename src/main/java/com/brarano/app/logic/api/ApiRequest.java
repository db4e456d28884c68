package com.brarano.app.logic.api;

import java.io.Serializable;

/**
 * A request to the server: net.RequestManager sends it as JSON to its URL.
 */
public class ApiRequest implements Serializable {
}
