// Stand-in for Minecraft 1.20.1's Block.
package net.minecraft.world.level.block;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of block. */
public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();

    /** The block tags (mineable/pickaxe, ...) this block is in. */
    public final Set<TagKey<Block>> tags = new HashSet<>();
    private final BlockState defaultState = new BlockState(this);
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public BlockState defaultBlockState() { return defaultState; }

    /** asItem: the registered BlockItem that places this block, else air. */
    @Override
    public Item m_5456_() {
        if (item == null) {
            for (Item i : ForgeRegistries.ITEMS.getValues())
                if (i instanceof BlockItem bi && bi.getBlock() == this) item = i;
        }
        return item == null ? Items.AIR : item;
    }

    public ResourceLocation id() {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
        return key == null ? new ResourceLocation("unregistered") : key;
    }

    public String getDescriptionId() {
        return "block." + id().m_135827_() + "." + id().getPath();
    }

    /** getName: the translatable name. */
    public MutableComponent m_49954_() {
        return Component.m_237115_(getDescriptionId());
    }

    /** The loot table id, e.g. minecraft:blocks/grass. */
    public ResourceLocation getLootTable() {
        return new ResourceLocation(id().m_135827_(), "blocks/" + id().getPath());
    }

    /** use: a player right-clicks the block. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        return true;
    }

    /** A named property of one of this block's states as text (null: the block has no such property). */
    public String propertyValue(BlockState state, String name) {
        return null;
    }

    /** The block's part of a world tick (server side); most blocks do nothing. */
    public void tick(BlockState state, Level level, BlockPos pos) {
    }

    /** The plain drops: one of the block's item (none if it has no item). */
    public List<ItemStack> getDrops(BlockState state) {
        Item i = m_5456_();
        return i == Items.AIR ? new ArrayList<>() : new ArrayList<>(List.of(new ItemStack(i)));
    }

    /**
     * A player broke the block with the tool: its drops (none if the block needs the right tool
     * and this is not it), what its loot table rolls or else the plain drops, passed through the
     * global loot modifiers, fall as item entities.
     */
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, ItemStack tool) {
        if (!(level instanceof ServerLevel sl)) return;
        if (state.requiresCorrectToolForDrops() && !tool.m_41735_(state)) return;
        LootContext context = new LootContext(sl, getLootTable(), state, tool);
        LootTable table = LootTable.byId(getLootTable());
        ObjectArrayList<ItemStack> drops = table != null ? table.getRandomItems(context)
                : new ObjectArrayList<>(getDrops(state));
        drops = ForgeHooks.modifyLoot(getLootTable(), drops, context);
        for (ItemStack stack : drops) m_49840_(level, pos, stack);
    }

    /** getId: a number for the state (sent with the break effect). */
    public static int m_49956_(BlockState state) {
        int id = STATE_IDS.indexOf(state);
        if (id < 0) {
            STATE_IDS.add(state);
            id = STATE_IDS.size() - 1;
        }
        return id;
    }

    /** popResource: drops the stack as an item entity at the block (server side). */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (level.f_46443_ || stack.m_41619_()) return;
        double x = pos.m_123341_() + 0.25 + level.f_46441_.m_188500_() * 0.5;
        double y = pos.m_123342_() + 0.25 + level.f_46441_.m_188500_() * 0.5;
        double z = pos.m_123343_() + 0.25 + level.f_46441_.m_188500_() * 0.5;
        ItemEntity entity = new ItemEntity(level, x, y, z, stack);
        entity.setDefaultPickUpDelay();
        level.m_7967_(entity);
    }
}
