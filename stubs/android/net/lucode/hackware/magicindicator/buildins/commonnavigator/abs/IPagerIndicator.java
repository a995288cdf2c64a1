// Stand-in for MagicIndicator (not served by any registry): the marker drawn under the titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
