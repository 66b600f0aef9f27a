// Stand-in for Minecraft's class_304 (KeyBinding): setPressed(true) counts one press, wasPressed
// takes one, isPressed holds while the key is down.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_304 {
    private static final Map<Integer, class_304> BY_KEY_CODE = new ConcurrentHashMap<>();

    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int keyCode, String category) {
        BY_KEY_CODE.put(keyCode, this);
    }

    /**
     * Stand-in only: what the keyboard does to the binding bound to that GLFW key code.
     */
    public static void setKeyPressed(int keyCode, boolean pressed) {
        class_304 keyBinding = BY_KEY_CODE.get(keyCode);
        if (keyBinding != null) {
            keyBinding.method_23481(pressed);
        }
    }

    public boolean method_1434() {
        return pressed;
    }

    public synchronized boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public synchronized void method_23481(boolean pressed) {
        this.pressed = pressed;
        if (pressed) {
            timesPressed++;
        }
    }
}
