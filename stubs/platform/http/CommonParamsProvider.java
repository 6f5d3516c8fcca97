// Stand-in for the maker's platform.http library (not published): the provider of the parameters
// that every request carries. The app's ChannelParams implements it; ApiRequest asks it per request.
package platform.http;

import java.util.Map;

public interface CommonParamsProvider {
    void fillParams(Map<String, String> params);
}
