/*
 * Checks the generated R class by reflection in two independent tests. The first walks every
 * nested class except styleable, reading each static int and checking its top byte, its shared
 * type byte and its uniqueness. The second collects the styleable int arrays and checks that each
 * is strictly ascending. It then resolves every int index field to its array and attribute,
 * marking slots so that each array element is claimed exactly once.
 */
package izx.iknow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {

    /** Job 1: each id is 0x7f, then the one type byte of its class, then its entry. */
    @Test
    public void resourceIdsArePackageThenClassTypeThenEntry() throws Exception {
        // Collects the first type byte of each class, so add returning false means two classes
        // share one.
        Set<Integer> typeBytes = new HashSet<>();
        int classes = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            if (type == R.styleable.class) {
                continue;
            }
            classes++;
            Integer typeByte = null;
            Set<Integer> ids = new HashSet<>();
            for (Field field : type.getDeclaredFields()) {
                String name = type.getSimpleName() + "." + field.getName();
                int id = field.getInt(null);
                assertEquals(name + " package byte", 0x7f, id >>> 24);
                if (typeByte == null) {
                    // The first field fixes the class's type byte; for 0x7f040012 that is 0x04,
                    // and every later field must match it.
                    typeByte = (id >> 16) & 0xff;
                    assertTrue(name + " shares its type byte", typeBytes.add(typeByte));
                }
                assertEquals(name + " type byte", (int) typeByte, (id >> 16) & 0xff);
                assertTrue(name + " repeats an id", ids.add(id));
            }
            assertNotNull(type.getSimpleName() + " has no ids", typeByte);
        }
        // Eleven classes, not counting styleable, which holds indexes and arrays rather than ids.
        assertEquals(11, classes);
    }

    /** Job 2: R.styleable.X[X_attr] is the attribute named, in ascending arrays. */
    @Test
    public void styleableIndexesPointAtTheirAttributes() throws Exception {
        Map<String, int[]> arrays = new HashMap<>();
        for (Field field : R.styleable.class.getDeclaredFields()) {
            if (field.getType() == int[].class) {
                arrays.put(field.getName(), (int[]) field.get(null));
            }
        }
        Map<String, boolean[]> indexed = new HashMap<>();
        for (Map.Entry<String, int[]> array : arrays.entrySet()) {
            int[] slots = array.getValue();
            // Strictly ascending also rules out duplicate attributes in one array.
            for (int i = 1; i < slots.length; i++) {
                assertTrue(array.getKey() + " not ascending at " + i, slots[i - 1] < slots[i]);
            }
            indexed.put(array.getKey(), new boolean[slots.length]);
        }
        for (Field field : R.styleable.class.getDeclaredFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            int cut = name.indexOf('_');
            // The prefix before the first underscore names the array, so
            // FlatButton_pb_cornerRadius splits into FlatButton and pb_cornerRadius.
            String array = cut > 0 ? name.substring(0, cut) : name;
            assertTrue(name + " names no array", arrays.containsKey(array));
            int[] slots = arrays.get(array);
            String attr = name.substring(cut + 1);
            int index = field.getInt(null);
            assertTrue(name + " out of range", index >= 0 && index < slots.length);
            boolean[] seen = indexed.get(array);
            assertFalse(name + " shares its slot", seen[index]);
            seen[index] = true;
            if (attr.startsWith("android_")) {
                // Framework attributes have no R.attr field, so only their top 16 bits are
                // checked.
                assertEquals(name + " framework attribute", 0x0101, slots[index] >>> 16);
            } else {
                assertEquals(name, R.attr.class.getField(attr).getInt(null), slots[index]);
            }
        }
        // Every slot of every array must have been claimed by some index field.
        for (Map.Entry<String, boolean[]> seen : indexed.entrySet()) {
            for (int i = 0; i < seen.getValue().length; i++) {
                assertTrue(seen.getKey() + "[" + i + "] has no index", seen.getValue()[i]);
            }
        }
    }
}
