/*
 * Contract for fetching material items, one at a time or as a list, through success and error
 * listeners, and for reporting click and show events either in general or for one item.
 * FunctionXiaomanEntrance fills it with empty bodies, so its loads never call either listener
 * method and its stat calls record nothing.
 */
package com.talratra.guang.content.base.scene.xiaoman;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

import unnamed.MaterialItem;

@Keep
public interface XiaomanEntrance {

    void loadMaterial(MaterialListener materialListener);

    void loadMaterials(MaterialsListener materialsListener);

    void statClick();

    void statShow();

    void statClick(MaterialItem materialModel);

    void statShow(MaterialItem materialModel);

    @Keep
    class FunctionXiaomanEntrance implements XiaomanEntrance {

        @Override
        public void loadMaterial(MaterialListener materialListener) {

        }

        @Override
        public void loadMaterials(MaterialsListener materialsListener) {

        }

        @Override
        public void statClick() {

        }

        @Override
        public void statShow() {

        }

        @Override
        public void statClick(MaterialItem materialModel) {

        }

        @Override
        public void statShow(MaterialItem materialModel) {

        }
    }

    @Keep
    interface MaterialListener {

        void onSuccess(@NonNull MaterialItem materialModel);

        void onError(String code, String message);
    }

    @Keep
    interface MaterialsListener {

        /**
         * Same split as MaterialListener, but success delivers the whole non-null list at once.
         */
        void onSuccess(@NonNull List<MaterialItem> materialModels);

        void onError(String code, String message);
    }
}
