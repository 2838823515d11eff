/*
 * Builds a debug-tools panel with four items: an on/off switch, an editable float-window URL, a
 * button that fetches a drama list and uploads it as a JSON array, and an editable ecpm value. The
 * switch, URL and ecpm values are kept as strings in MediaPropertyStore. Private save helpers
 * write them, public setters wrap those helpers, and public getters read them back so other code
 * can query the current values. One static loading dialog is created on the first button click and
 * reused on later clicks, and both network callbacks dismiss it.
 */
package com.syvetor.drama.debug;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.basis.base.dialog.LoadingV2Dialog;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.constant.DramaRouterPath;
import com.syvetor.drama.model.DramaNetModel;
import com.talratra.guang.debugtools.model.DebugModel;
import com.talratra.guang.debugtools.model.subitem.DebugModelItem;
import com.talratra.guang.debugtools.model.subitem.DebugModelItemButtonFac;
import com.talratra.guang.debugtools.model.subitem.DebugModelItemEditFac;
import com.talratra.guang.debugtools.model.subitem.DebugModelItemSwitchFac;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdRequest;
import unnamed.AppHelper;
import kotlin.jvm.functions.Function1;
import unnamed.MediaPropertyStore;
import unnamed.MessagePresenter;
import unnamed.NetListeners;
import unnamed.RequestCallbacks;
import kotlin.Unit;

import static unnamed.StringDecoder.decode;

public class DramaDebug {

    private static final String switchKey = decode(new byte[]{},
            new byte[]{});
    private static final String floatWindowUrlKey = decode(new byte[]{},
            new byte[]{});
    private static final String ecpmKey = decode(new byte[]{},
            new byte[]{});

    private static final String debugPreferenceKey = decode(new byte[]{},
            new byte[]{});

    /**
     * The switch is stored as text, not as a boolean, and isDebugSwitchOn parses it back, so any
     * stored value other than a case-insensitive "true" reads as off.
     */
    private static void saveSwitchValue(String booleanStr) {
        MediaPropertyStore.getInstance().putProperty(decode(new byte[]{}, new byte[]{}), booleanStr);
    }

    /**
     * Storing an empty string here makes the float-window editor fall back to the withdraw path,
     * because its defaultValue checks TextUtils.isEmpty.
     */
    private static void saveFloatWindowUrl(String floatWindowUrl) {
        MediaPropertyStore.getInstance().putProperty(decode(new byte[]{}, new byte[]{}), floatWindowUrl);
    }

    /**
     * Stores the text unchanged, with no format check, so any string typed in the ecpm editor is
     * kept as is.
     */
    public static void setEcpm(String ecpm) {
        saveEcpm(ecpm);
    }

    public static void setFloatWindowUrl(String url) {
        saveFloatWindowUrl(url);
    }

    /**
     * Items are appended in this order: switch, float URL, request button, ecpm. Every callback
     * reads or writes the store directly, so values changed here are seen at once by the static
     * getters.
     */
    public static DebugModel buildDebugModel() {
        DebugModelItem debugModelItem = new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public boolean defaultValue() {
                // The initial state comes from the store each time it is asked, not from a cached
                // field.
                return isDebugSwitchOn();
            }

            @Override
            public void onChangeValue(Context context, boolean on) {
                // Boolean.toString gives "true" or "false", which are the exact forms
                // isDebugSwitchOn parses back.
                setSwitchValue(Boolean.toString(on));
                MessagePresenter.showMessage(context, decode(new byte[]{},
                        new byte[]{}));
            }

            @Override
            public String showTitle() {
                return decode(new byte[]{},
                        new byte[]{});
            }

            @Override
            public boolean canClick() {
                return true;
            }
        });

        DebugModelItem debugModelFloat = new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String defaultValue() {
                String floatWindowUrl = getFloatWindowUrl();
                // For example, if nothing is stored or "" is stored, the editor shows
                // DramaRouterPath's withdraw path. If "abc" is stored, it shows "abc".
                return TextUtils.isEmpty(floatWindowUrl) ? DramaRouterPath.instance.getWithdrawPath() : floatWindowUrl;
            }

            @Override
            public String editDialogTitleShow() {
                return decode(new byte[]{},
                        new byte[]{});
            }

            @Override
            public boolean onChangeValue(Context context, String parseDebugSwitch) {
                // The parameter holds the URL the user typed, and it is stored unchanged. This
                // callback always returns true.
                setFloatWindowUrl(parseDebugSwitch);
                MessagePresenter.showMessage(context, decode(new byte[]{},
                        new byte[]{}));
                return true;
            }

            @Override
            public String rightButtonShow() {
                return decode(new byte[]{},
                        new byte[]{});
            }

            @Override
            public String showTitle() {
                return decode(new byte[]{},
                        new byte[]{});
            }
        });

        DebugModelItem debugModelRequest = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(decode(new byte[]{}
                , new byte[]{})) {
            @Override
            public void onClick(Context context) {
                try {
                    MessagePresenter.showMessage(context, decode(new byte[]{},
                            new byte[]{}));
                    // The dialog is built once, with the context of the first click, and then
                    // shared by later clicks. It is cancelable, so the user can dismiss it while a
                    // request is still running.
                    if (getLoadingDialog() == null) {
                        setLoadingDialog(new LoadingV2Dialog(context));
                        getLoadingDialog().setCancelable(true);
                    }
                    // The dialog is shown before the fetch starts, so it stays up until one of the
                    // send listeners below dismisses it.
                    getLoadingDialog().show();
                    //获取数据
                    ComponentManager.Companion.getInstance().getDramaService().fetchDramaList(context, new Function1<List<AdRequest>, Unit>() {
                        @Override
                        public Unit invoke(List<AdRequest> gzdpDramas) {
                            // 拼接数据
                            JSONArray jsonArray = new JSONArray();//结果数组

                            // Counts dramas per type. For example, types [a, a, b] end as {a=2,
                            // b=1}.
                            Map<String, Integer> itemCount = new HashMap<>();
                            // Each AdRequest becomes one JSON object with four fields: id, title,
                            // a fixed constant, and type.
                            for (AdRequest bean : gzdpDramas) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put(decode(new byte[]{}, new byte[]{}), bean.id);
                                    jsonObject.put(decode(new byte[]{}, new byte[]{}), bean.title);
                                    jsonObject.put(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}));
                                    jsonObject.put(decode(new byte[]{}, new byte[]{}), bean.type);
                                } catch (JSONException e) {
                                }
                                // A type seen for the first time has no entry yet, so it starts
                                // from 0 and is stored as 1.
                                int dramaCount = itemCount.containsKey(bean.type) ? itemCount.get(bean.type) : 0;
                                int totalCount = dramaCount + 1;
                                itemCount.put(bean.type, totalCount);

                                // The object is appended even if one of the puts failed, so the
                                // array always has one entry per fetched drama.
                                jsonArray.put(jsonObject);
                            }
                            String tag = decode(new byte[]{}, new byte[]{});
                            itemCount.toString();
                            // The success listener and the error listener both dismiss the shared
                            // dialog and show a message, so the dialog closes whichever way the
                            // upload ends.
                            DramaNetModel.Companion.getInstance().sendArray(jsonArray, new NetListeners.ResponseListener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    getLoadingDialog().dismiss();
                                    MessagePresenter.showMessage(context, decode(new byte[]{}, new byte[]{}));
                                }
                            }, new NetListeners.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    getLoadingDialog().dismiss();
                                    MessagePresenter.showMessage(context, decode(new byte[]{}, new byte[]{}));
                                }
                            });
                            return null;
                        }
                    });
                } catch (Exception e) {
                }
            }
        });

        // The default is the stored ecpm, or "" when none has been saved.
        DebugModelItem debugModelEPCM = new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                return getEcpm();
            }

            @Override
            public String editDialogTitleShow() {
                return decode(new byte[]{},
                        new byte[]{});
            }

            @Override
            public boolean onChangeValue(Context context, String parseDebugSwitch) {
                // The entered text is saved unchanged through setEcpm, and this callback always
                // returns true.
                setEcpm(parseDebugSwitch);
                MessagePresenter.showMessage(context, decode(new byte[]{},
                        new byte[]{}));
                return true;
            }

            @Override
            public String rightButtonShow() {
                return decode(new byte[]{},
                        new byte[]{});
            }

            @Override
            public String showTitle() {
                return decode(new byte[]{},
                        new byte[]{});
            }
        });

        // The panel is built with the application context instead of any activity's context, and
        // the four items are chained on in order.
        return DebugModel.newDebugModel(AppHelper.getApplication(), decode(new byte[]{}
                , new byte[]{})).appendItem(debugModelItem)
                .appendItem(debugModelFloat)
                .appendItem(debugModelRequest)
                .appendItem(debugModelEPCM);
    }

    /**
     * Replaces the shared dialog and returns the same instance, so the caller can use it right
     * away.
     */
    public static LoadingV2Dialog setLoadingDialog(LoadingV2Dialog loadingDialog) {
        DramaDebug.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    /**
     * Stays null until the first click on the request button.
     */
    private static LoadingV2Dialog loadingDialog;

    private static void saveEcpm(String ecpm) {
        MediaPropertyStore.getInstance().putProperty(decode(new byte[]{}, new byte[]{}),
                ecpm);
    }

    /**
     * Reads the switch with a default value. Boolean.parseBoolean returns true only for a
     * case-insensitive "true" and false for anything else, including null.
     */
    public static boolean isDebugSwitchOn() {
        String parseDebugSwitch = MediaPropertyStore.getInstance().getProperty(decode(new byte[]{},
                        new byte[]{}),
                decode(new byte[]{}, new byte[]{}));
        return Boolean.parseBoolean(parseDebugSwitch);
    }

    /**
     * Returns null if the request button has not been clicked yet.
     */
    public static LoadingV2Dialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Returns "" when no ecpm has been saved.
     */
    public static String getEcpm() {
        String ecpm = MediaPropertyStore.getInstance().getProperty(decode(new byte[]{}, new byte[]{}), "");
        return ecpm;
    }

    public static void setSwitchValue(String booleanStr) {
        saveSwitchValue(booleanStr);
    }

    /**
     * Returns "" when nothing has been saved. The debug editor then shows the withdraw path, but
     * this getter does not substitute it.
     */
    public static String getFloatWindowUrl() {
        return MediaPropertyStore.getInstance().getProperty(decode(new byte[]{},
                new byte[]{}), "");
    }
}
