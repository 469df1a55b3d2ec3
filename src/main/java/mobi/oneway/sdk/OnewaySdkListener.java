package mobi.oneway.sdk;

/**
 * The listener that the SDK's caller hands to SdkRuntime.
 */
public interface OnewaySdkListener {
}
