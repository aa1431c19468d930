package app;

/**
 * The library's public entry object; the registry hands out one shared instance.
 */
public class SdkApi {
}
