// Stand-in for Vitamio: callback fired when the video's size becomes known or changes.
package io.vov.vitamio.widget;

public interface MySizeChangeLinstener {
	void doMyThings();
}
