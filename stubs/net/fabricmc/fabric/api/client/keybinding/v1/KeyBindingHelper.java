// Stand-in for Fabric API's KeyBindingHelper; a class_304 is bound to its key once it is made.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /**
     * Only returns the binding here; Fabric API also adds it to the game's key bindings.
     */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }
}
