package com.rentafen.api.request;

/**
 * Simple request without any parameters
 */
public class SimpleRequest extends BaseRequest {
}
