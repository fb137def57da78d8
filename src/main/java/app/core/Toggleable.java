/*
 * Contract for widget state: expanded, checked, enabled and ready flags.
 */
package app.core;

public interface Toggleable {

	void setExpanded(boolean extended);

	void setChecked(boolean checked);

	boolean isChecked();

	void setEnabled(boolean enabled);

	boolean isEnabled();

	boolean isReady();

}
