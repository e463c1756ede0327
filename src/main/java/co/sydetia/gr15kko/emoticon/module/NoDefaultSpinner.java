/*
 * Makes a Spinner start with nothing selected and show its prompt until the user picks an item.
 * setAdapter wraps the given adapter in a dynamic proxy and passes the proxy to Spinner. It then
 * calls AdapterView's hidden selection setters through reflection to put both the next and the
 * current selected position at -1. The proxy's handler forwards every call to the wrapped adapter
 * except getView with a negative position, which it answers with a simple_spinner_item view
 * showing getPrompt().
 */
package co.sydetia.gr15kko.emoticon.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 스피너 설명 출력용 class
 */
public class NoDefaultSpinner extends Spinner {

    public NoDefaultSpinner(Context context) {
        super(context);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(SpinnerAdapter orig) {


        // Set content of dialog using prompt
        final SpinnerAdapter adapter = newProxy(orig);

        super.setAdapter(adapter);

        // 초기 선택 위치를 -1로 설정 (선택 없음)
        try {
            final Method m = AdapterView.class.getDeclaredMethod(
                    "setNextSelectedPositionInt",int.class);
            m.setAccessible(true);
            // The pending and the current selection are both set to -1. The view for that negative
            // position then comes from the proxy as the prompt.
            m.invoke(this, -1);

            final Method n = AdapterView.class.getDeclaredMethod(
                    "setSelectedPositionInt",int.class);
            n.setAccessible(true);
            n.invoke(this, -1);
        }
        catch (Exception e) {
            // Any reflection failure, such as a missing hidden method, becomes an unchecked
            // exception, so setAdapter fails outright.
            throw new RuntimeException(e);
        }
    }

    protected SpinnerAdapter newProxy(SpinnerAdapter obj) {
        // The proxy implements only SpinnerAdapter and uses the wrapped adapter's class loader, so
        // the spinner sees only that interface.
        return (SpinnerAdapter)java.lang.reflect.Proxy
                .newProxyInstance(obj.getClass().getClassLoader(),
                        new Class[]{SpinnerAdapter.class},
                        new SpinnerAdapterProxy(obj));
    }

    protected class SpinnerAdapterProxy implements InvocationHandler {
        protected SpinnerAdapter adapter;
        protected Method getView;

        protected SpinnerAdapterProxy(SpinnerAdapter adapter) {
            this.adapter = adapter;

            try {
                // The getView Method is looked up once, so invoke can match it with equals on
                // every call.
                this.getView = SpinnerAdapter.class.getMethod(
                        "getView", int.class, View.class, ViewGroup.class);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            try {
                // For example, getView(-1, ...) returns the prompt view, while getView(0, ...) and
                // every other method reach the wrapped adapter.
                return method.equals(getView) && ((Integer)(args[0])).intValue() < 0 ?
                        getView(((Integer)(args[0])).intValue(), (View)(args[1]), (ViewGroup)(args[2])) :
                        method.invoke(adapter, args);
            } catch (InvocationTargetException e) {
                // Rethrows the adapter's own exception instead of the reflection wrapper.
                throw e.getTargetException();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        protected View getView(int position, View convertView, ViewGroup parent) throws IllegalAccessException {
            if (position < 0) {
                final TextView v = (TextView)((LayoutInflater)getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        android.R.layout.simple_spinner_item, parent, false);
                v.setText(getPrompt());
                return v;
            }

            return adapter.getView(position, convertView, parent);
        }
    }
}
