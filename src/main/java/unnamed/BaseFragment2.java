/*
 * Mirrors the callback and accessor signatures of an Android fragment as an abstract base that
 * does nothing by itself. Every void method has an empty body, and getArguments, onCreateView and
 * getResources each return null. Subclasses override only the callbacks they need, and a call to
 * super from any of them has no effect.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseFragment2 {
    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    public void onDestroyView() {

    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    public void onHiddenChanged(boolean hidden) {

    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    @Nullable
    public Bundle getArguments() {
        // A subclass that reads arguments without overriding this always gets null, so it must
        // handle a missing Bundle.
        return null;
    }

    public void onDestroy() {

    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {


    }

    public void onPause() {

    }

    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    public void onSaveInstanceState(@Nullable Bundle outState) {

    }


    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

    }

    public void requestPermissions(@NonNull String[] permissions, int requestCode) {

    }

    public void onStop() {

    }

    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {

    }

    public void onAttach(Context context) {

    }

    public void onDetach() {

    }

    public void onStart() {

    }

    public Resources getResources(){
        // Returns null rather than any context's resources, so callers must not dereference it
        // unless a subclass overrides this.
        return null;
    }
}
