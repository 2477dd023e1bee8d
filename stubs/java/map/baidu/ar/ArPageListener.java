// Stand-in for the Baidu AR SDK's ArPageListener: callbacks from the AR view.
package map.baidu.ar;

public interface ArPageListener {
    void noPoiInScreen(boolean isInScreen);

    void selectItem(Object item);
}
