/*
 * Builds a three-page guide book for the movement moves and hands it to a player unless the player
 * already carries GUIDE_TAG. giveIfNeeded checks the tag, gets a fresh stack from createGuideBook,
 * tries method_7270 and falls back to method_7328, then adds the tag so later calls return early.
 */
package jalteza.jalteza.guide;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public final class MovementGuideBook {
    /**
     * Marker that giveIfNeeded both checks and adds; renaming it means players holding the old tag
     * no longer match and would be handed another book.
     */
    private static final String GUIDE_TAG = "jalteza_received_guide";

    private MovementGuideBook() {
    }

    public static void giveIfNeeded(class_3222 player) {
        if (player.method_5752().contains(GUIDE_TAG)) {
            return;
        }

        class_1799 book = createGuideBook();
        // When method_7270 reports false, the same stack goes to method_7328 instead, so a failed
        // insert does not simply discard the book.
        boolean inserted = player.method_7270(book);
        if (!inserted) {
            player.method_7328(book, false);
        }
        // The tag is added on both paths and only after the give attempt, so any later call for
        // this player returns at the first check.
        player.method_5780(GUIDE_TAG);
    }

    private static class_1799 createGuideBook() {
        class_1799 book = new class_1799(class_1802.field_8360);
        // The book content sets the title and author strings, generation 0 and the three pages
        // below; each page is one literal text whose \n breaks lay out its headings.
        book.method_57379(
                class_9334.field_49606,
                new class_9302(
                        class_9262.method_57137("Movement Additions Guide"),
                        "Movement Additions",
                        0,
                        List.of(
                                class_9262.method_57137(class_2561.method_43470("Movement Additions\n\nDouble Jump:\nSpace, loslassen, dann nochmal Space in der Luft.\n\nWall Climb:\nWenn du an einer Wand in der Luft bist, Space spammen.")),
                                class_9262.method_57137(class_2561.method_43470("Dash:\nW + Shift + Space.\n" + "Der Dash geht auch waehrend des Sprungs.\n\n" + "Roll:\nW halten und zweimal Sneak tippen.\n" + "Am Boden rollst du sofort nach vorne.")),
                                class_9262.method_57137(class_2561.method_43470("Balance:\nDie Moves verbrauchen Hunger.\n\n" + "Settings:\nMit O oeffnest du die Movement Settings im Spiel.\n\n" + "Kurzfassung:\n"
                                        + "Double Jump = Space Space\n"
                                        + "Dash = W + Shift + Space\n"
                                        + "Roll = W + Double Sneak\n"
                                        + "Wall Climb = an der Wand Space spammen"))
                        ),
                        true
                )
        );
        return book;
    }
}
