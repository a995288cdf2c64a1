// Stand-in for MagicIndicator (not served by any registry): what a MagicIndicator shows and forwards pages to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
