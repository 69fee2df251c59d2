/*
 * Prints three R ids as eight-digit hex, then looks up one styleable array slot and prints it
 * beside R.attr.pb_cornerRadius for comparison.
 */
import izx.iknow.R;

/** What a caller compiles against the library: ids in hex and one styleable slot. */
public class Example {
    public static void main(String[] args) {
        System.out.printf("R.anim.zoom_out             = 0x%08x%n", R.anim.zoom_out);
        System.out.printf("R.layout.active_tabbar_item = 0x%08x%n", R.layout.active_tabbar_item);
        System.out.printf("R.string.app_name           = 0x%08x%n", R.string.app_name);
        // FlatButton_pb_cornerRadius is an index into the FlatButton array, not an id itself.
        int slot = R.styleable.FlatButton[R.styleable.FlatButton_pb_cornerRadius];
        System.out.printf("R.styleable.FlatButton[FlatButton_pb_cornerRadius] = 0x%08x (R.attr.pb_cornerRadius = 0x%08x)%n",
                slot, R.attr.pb_cornerRadius);
    }
}
