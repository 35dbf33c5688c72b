package android.support.v4.app;

import android.content.Intent;

/**
 * Stand-in for the support library's Fragment, under the minified member names the app calls,
 * built on the framework Fragment: a(int) = getString, a(Intent) = startActivity,
 * d(boolean) = setRetainInstance, o() = the child fragment manager, e() = onDestroyView hook.
 */
public class Fragment extends android.app.Fragment {

    public Fragment() {
    }

    public String a(int resId) {
        return getString(resId);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public void d(boolean retain) {
        setRetainInstance(retain);
    }

    public u o() {
        return new u(getChildFragmentManager(), getFragmentManager());
    }

    public void e() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        e();
    }
}
