// Stand-in for the maker's platform.http library (not published): a callback whose reply "data" is
// parsed (fastjson) into T, the type argument the caller's subclass gives. A JSON array comes to
// onListSuccess (which hands on to onSuccess(ArrayList)), anything else to onSuccess(T). A reply
// without data is parsed whole into T (an empty list for the list hooks), so onSuccess never gets null.
package platform.http.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import platform.http.responsehandler.ResponseCallback2;

public class ResponseCallback<T> extends ResponseCallback2 {

    public void onSuccess(T data) {
    }

    public void onSuccess(ArrayList<T> list) {
    }

    public void onListSuccess(ArrayList<T> list) {
        onSuccess(list);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onData(JSONObject reply, Object data) {
        Type type = dataType();
        Class<?> raw = rawClass(type);
        boolean listType = raw != null && Collection.class.isAssignableFrom(raw);
        if (!listType && (data instanceof JSONArray || (data == null && isListReply()))) {
            String text = data == null ? "[]" : ((JSONArray) data).toJSONString();
            ArrayList<T> list = JSON.parseObject(text,
                    new ParameterizedTypeImpl(new Type[]{type}, null, ArrayList.class));
            onListSuccess(list);
            return;
        }
        String text = JSON.toJSONString(data == null ? reply : data);
        onSuccess((T) JSON.parseObject(text, type));
    }

    /** True when this callback overrides only the list hooks. */
    private boolean isListReply() {
        for (Class<?> c = getClass(); c != null && c != ResponseCallback.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                if (m.getName().equals("onListSuccess")
                        || (m.getName().equals("onSuccess") && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0] == ArrayList.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The type argument given for T by the caller's subclass (Object when none can be found). */
    private Type dataType() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Type current = getClass();
        while (current != null) {
            Class<?> c = rawClass(current);
            if (c == null || c == Object.class) {
                break;
            }
            if (current instanceof ParameterizedType) {
                TypeVariable<?>[] vars = c.getTypeParameters();
                Type[] args = ((ParameterizedType) current).getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type a = args[i];
                    bound.put(vars[i], a instanceof TypeVariable && bound.containsKey(a) ? bound.get(a) : a);
                }
            }
            if (c == ResponseCallback.class) {
                break;
            }
            current = c.getGenericSuperclass();
        }
        Type t = bound.get(ResponseCallback.class.getTypeParameters()[0]);
        return t == null || t instanceof TypeVariable ? Object.class : t;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return null;
    }
}
