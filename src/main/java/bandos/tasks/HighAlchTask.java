package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "High alching", priority = 5, blocking = true)
public class HighAlchTask extends Task {
    private final SquireBandosConfig config;
    private final LocationChecker locationChecker;
    @Inject
    public HighAlchTask(LocationChecker locationChecker, SquireBandosConfig config) {
        this.locationChecker = locationChecker;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!config.alch()) {
            return false;
        }

        if (locationChecker.isLocalPlayerInArea() && locationChecker.hasLiveTrackedNpc() && !locationChecker.hasLiveMinion()) {
            final Item alch =  Inventory.getFirst(x -> LootPicker.alchItems.contains(x.getName()));
            if (alch == null) {
                return false;
            }

            if (SpellBook.Standard.HIGH_LEVEL_ALCHEMY.canCast()) {
                Magic.cast(SpellBook.Standard.HIGH_LEVEL_ALCHEMY);
                alch.interact(0, MenuAction.WIDGET_TARGET_ON_WIDGET.getId(), alch.getSlot(), WidgetInfo.INVENTORY.getId());
                return true;
            }

            return false;
        }
        return false;
    }
}
