// Stand-in for TuSDK's turn-and-cut options: which fragment class to make and its root layout.
// The filter and album options belong to the filter engine and photo album service, which are
// not rebuilt; they are kept but change nothing.
package org.lasque.tusdk.impl.components.edit;

public class TuEditTurnAndCutOption {
    private Class<?> componentClazz = TuEditTurnAndCutFragment.class;
    private int rootViewLayoutId;
    private String saveToAlbumName;
    private boolean enableFilters;
    private boolean enableFiltersHistory;
    private boolean enableOnlineFilter;
    private boolean displayFiltersSubtitles;
    private boolean autoRemoveTemp;

    public void setComponentClazz(Class<?> clazz) {
        componentClazz = clazz;
    }

    public void setRootViewLayoutId(int layoutId) {
        rootViewLayoutId = layoutId;
    }

    public void setSaveToAlbumName(String name) {
        saveToAlbumName = name;
    }

    public void setEnableFilters(boolean enable) {
        enableFilters = enable;
    }

    public void setEnableFiltersHistory(boolean enable) {
        enableFiltersHistory = enable;
    }

    public void setEnableOnlineFilter(boolean enable) {
        enableOnlineFilter = enable;
    }

    public void setDisplayFiltersSubtitles(boolean display) {
        displayFiltersSubtitles = display;
    }

    public void setAutoRemoveTemp(boolean autoRemove) {
        autoRemoveTemp = autoRemove;
    }

    public TuEditTurnAndCutFragment fragment() {
        TuEditTurnAndCutFragment fragment;
        try {
            fragment = (TuEditTurnAndCutFragment) componentClazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("cannot make " + componentClazz, e);
        }
        fragment.setRootViewLayoutId(rootViewLayoutId);
        return fragment;
    }
}
