// Stand-in for the VerticalTabLayout library (q.rorbin.verticaltablayout, not served).
package q.rorbin.verticaltablayout.widget;

/** One tab of a VerticalTabLayout, and the descriptions a TabAdapter gives of it. */
public interface ITabView {

    void setTitle(TabTitle title);

    /** Shows the number on the tab, or no badge when it is 0 or less. */
    void setBadge(int num);

    void setChecked(boolean checked);

    /** A tab's text and its colours when selected and when not. */
    class TabTitle {
        final String content;
        final int selectedColor;
        final int normalColor;

        private TabTitle(Builder builder) {
            content = builder.content;
            selectedColor = builder.selectedColor;
            normalColor = builder.normalColor;
        }

        public String getContent() {
            return content;
        }

        public int getColor(boolean selected) {
            return selected ? selectedColor : normalColor;
        }

        public static class Builder {
            private String content = "";
            private int selectedColor = 0xFFFF6600;
            private int normalColor = 0xFF4A4A4A;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int selectedColor, int normalColor) {
                this.selectedColor = selectedColor;
                this.normalColor = normalColor;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /** A tab's badge; the screens give none and set the number with setTabBadge. */
    class TabBadge {
    }

    /** A tab's icon; the screens give none. */
    class TabIcon {
    }
}
