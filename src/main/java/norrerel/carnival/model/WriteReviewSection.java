/*
 * Holds the display state of one review section: its name, whether it is required and completed,
 * and whether to show its required flag and drop-down view. Every flag is a plain field with a
 * getter and a setter.
 */
package norrerel.carnival.model;

/*
 ** Class to save section data
 */

public class WriteReviewSection {

    private String name;
    private boolean isRequired;
    private boolean isCompleted;
    private boolean showRequiredFlag;
    private boolean showDropDownView;

    /**
     * The parameters come in the order completed, then required, which differs from the order of
     * the fields. showRequiredFlag is not a parameter, so it starts false until
     * setShowRequiredFlag is called.
     */
    public WriteReviewSection(String name, boolean isCompleted, boolean isRequired, boolean showDropDownView) {
        this.name = name;
        this.isRequired = isRequired;
        this.isCompleted = isCompleted;
        this.showDropDownView = showDropDownView;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public boolean isShowRequiredFlag() {
        return showRequiredFlag;
    }

    public void setShowRequiredFlag(boolean showRequiredFlag) {
        this.showRequiredFlag = showRequiredFlag;
    }

    public boolean isShowDropDownView() {
        return showDropDownView;
    }

    public void setShowDropDownView(boolean showDropDownView) {
        this.showDropDownView = showDropDownView;
    }
}
