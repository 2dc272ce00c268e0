/*
 * Declares the mod's items as deferred registrations under the "zunda" namespace: foods, a recipe
 * book, six material tiers of ingots, tools and armor, and the block items for storage blocks and
 * crafting tables. Each public field holds a RegistryObject whose supplier runs only when Forge
 * fires the item registry event, so no item constructor or ModBlocks get() call runs while this
 * class initializes. Shared FoodProperties constants feed the food suppliers. Within the tool and
 * armor families, items differ in the ZundaTiers or ZundaArmorMaterial constant, the damage and
 * speed modifiers, the Rarity and the item class. ITEMS takes effect only once it is registered on
 * the mod event bus before that event fires.
 */
package com.lanletor.zunda.registry;

import com.lanletor.zunda.item.KamiItems;
import com.lanletor.zunda.item.TenItems;
import com.lanletor.zunda.item.ZundaArmorItem;
import com.lanletor.zunda.item.ZundaArmorMaterial;
import com.lanletor.zunda.item.ZundaRecipeBookItem;
import com.lanletor.zunda.item.ZundaShakeItem;
import com.lanletor.zunda.item.ZundaTiers;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state, and fields initialize top to bottom when the class first loads. That is
 * why ITEMS comes before every field whose initializer calls ITEMS.register: if it were declared
 * lower, it would still be null at the first register call, which would throw a
 * NullPointerException and abort class loading.
 */
public class ModItems {

    /**
     * Collects name-to-supplier pairs rather than finished items. Each name becomes the id
     * "zunda:<name>" and must be a valid lowercase resource path. Registering the same name twice
     * makes register throw an IllegalArgumentException.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "zunda");

    // ----------------------------------------------------------------------
    // Foods
    // ----------------------------------------------------------------------

    public static final FoodProperties EDAMAME_FOOD = new FoodProperties.Builder()
            .m_38760_(1).m_38758_(0.3f).m_38766_().m_38767_();

    /**
     * Uses the same builder chain as EDAMAME_FOOD, including the m_38766_ call, but passes 3 and
     * 0.6f where that one passes 1 and 0.3f.
     */
    public static final FoodProperties BOILED_EDAMAME_FOOD = new FoodProperties.Builder()
            .m_38760_(3).m_38758_(0.6f).m_38766_().m_38767_();

    /**
     * Unlike the two edamame properties, this chain skips m_38766_, so only the m_38760_ and
     * m_38758_ values reach the closing m_38767_ call, which yields the FoodProperties.
     */
    public static final FoodProperties ZUNDA_AN_FOOD = new FoodProperties.Builder()
            .m_38760_(4).m_38758_(0.5f).m_38767_();

    /**
     * The effect is handed over as a supplier, so the MobEffectInstance is built on demand rather
     * than when this field initializes. It lasts 100 ticks, which is 5 seconds at 20 ticks per
     * second, at amplifier 0, which is level I. The probability of 1.0f means every time the food
     * is eaten applies it.
     */
    public static final FoodProperties ZUNDA_MOCHI_FOOD = new FoodProperties.Builder()
            .m_38760_(8).m_38758_(0.9f)
            .effect(() -> new MobEffectInstance(MobEffects.f_19605_, 100, 0), 1.0f)
            .m_38767_();

    /**
     * The effect lasts 600 ticks, which is 30 seconds at 20 ticks per second, at amplifier 0 with
     * probability 1.0f. This chain is the only one here that calls m_38765_.
     */
    public static final FoodProperties ZUNDA_SHAKE_FOOD = new FoodProperties.Builder()
            .m_38760_(6).m_38758_(0.6f)
            .m_38765_()
            .effect(() -> new MobEffectInstance(MobEffects.f_19596_, 600, 0), 1.0f)
            .m_38767_();

    // ----------------------------------------------------------------------
    // Food items
    // ----------------------------------------------------------------------

    public static final RegistryObject<Item> EDAMAME = ITEMS.register("edamame",
            () -> new ItemNameBlockItem(ModBlocks.EDAMAME_CROP.get(),
                    new Item.Properties().m_41489_(EDAMAME_FOOD)));

    /**
     * Unlike EDAMAME, which is an ItemNameBlockItem tied to ModBlocks.EDAMAME_CROP and can place
     * that crop block while keeping its own item name, this is a plain Item. Its food properties
     * alone make it edible.
     */
    public static final RegistryObject<Item> BOILED_EDAMAME = ITEMS.register("boiled_edamame",
            () -> new Item(new Item.Properties().m_41489_(BOILED_EDAMAME_FOOD)));

    /**
     * A plain Item carrying ZUNDA_AN_FOOD; no custom class is involved, so eating follows the base
     * Item behaviour for food.
     */
    public static final RegistryObject<Item> ZUNDA_AN = ITEMS.register("zunda_an",
            () -> new Item(new Item.Properties().m_41489_(ZUNDA_AN_FOOD)));

    /**
     * A plain Item like zunda_an; the effect it gives comes entirely from ZUNDA_MOCHI_FOOD, not
     * from item code.
     */
    public static final RegistryObject<Item> ZUNDA_MOCHI = ITEMS.register("zunda_mochi",
            () -> new Item(new Item.Properties().m_41489_(ZUNDA_MOCHI_FOOD)));

    /**
     * Uses ZundaShakeItem instead of a plain Item. Besides the food properties, it passes
     * Items.f_42590_ to m_41495_ and 16 to m_41487_, settings that no other food here uses.
     */
    public static final RegistryObject<Item> ZUNDA_SHAKE = ITEMS.register("zunda_shake",
            () -> new ZundaShakeItem(new Item.Properties()
                    .m_41489_(ZUNDA_SHAKE_FOOD)
                    .m_41495_(Items.f_42590_)
                    .m_41487_(16)));

    /**
     * Passes 1 to m_41487_, the same call and value the Kami bow uses.
     */
    public static final RegistryObject<Item> ZUNDA_RECIPE_BOOK = ITEMS.register("zunda_recipe_book",
            () -> new ZundaRecipeBookItem(new Item.Properties().m_41487_(1)));

    // ----------------------------------------------------------------------
    // Tools
    // ----------------------------------------------------------------------

    public static final RegistryObject<Item> ZUNDA_INGOT = ITEMS.register("zunda_ingot",
            () -> new Item(new Item.Properties()));

    /**
     * Vanilla sword damage is 1 plus the tier's bonus plus 3, and attack speed is 4.0 plus -2.4f,
     * or 1.6 swings per second. Every sword below keeps the -2.4f speed modifier, and all but the
     * Kami sword keep the literal 3, so each tier's strength comes from its ZundaTiers constant.
     */
    public static final RegistryObject<Item> ZUNDA_SWORD = ITEMS.register("zunda_sword",
            () -> new SwordItem(ZundaTiers.ZUNDA, 3, -2.4f, new Item.Properties()));

    /**
     * Modifiers 1 and -2.8f give an attack speed of 4.0 - 2.8 = 1.2; every pickaxe below repeats
     * both values.
     */
    public static final RegistryObject<Item> ZUNDA_PICKAXE = ITEMS.register("zunda_pickaxe",
            () -> new PickaxeItem(ZundaTiers.ZUNDA, 1, -2.8f, new Item.Properties()));

    /**
     * The attack speed is 4.0 - 3.1 = 0.9. The higher tiers use 5.0f and -3.0f instead, so before
     * tier bonuses this base axe deals one point more damage and swings more slowly than they do.
     */
    public static final RegistryObject<Item> ZUNDA_AXE = ITEMS.register("zunda_axe",
            () -> new AxeItem(ZundaTiers.ZUNDA, 6.0f, -3.1f, new Item.Properties()));

    /**
     * Modifiers 1.5f and -3.0f give an attack speed of 1.0; every shovel below keeps both values.
     */
    public static final RegistryObject<Item> ZUNDA_SHOVEL = ITEMS.register("zunda_shovel",
            () -> new ShovelItem(ZundaTiers.ZUNDA, 1.5f, -3.0f, new Item.Properties()));

    /**
     * The hoe's total damage is 1 plus the tier bonus minus 2, and its speed is 4.0 - 1.0 = 3.0.
     * Later tiers switch to 0.0f, a speed of 4.0, and lower the damage modifier step by step to
     * -3, -3, -4, -5, -9 and -46.
     */
    public static final RegistryObject<Item> ZUNDA_HOE = ITEMS.register("zunda_hoe",
            () -> new HoeItem(ZundaTiers.ZUNDA, -2, -1.0f, new Item.Properties()));

    // ----------------------------------------------------------------------
    // Base Armor
    // ----------------------------------------------------------------------

    public static final RegistryObject<Item> ZUNDA_HELMET = ITEMS.register("zunda_helmet",
            () -> new ZundaArmorItem(ZundaArmorMaterial.ZUNDA, ArmorItem.Type.HELMET,
                    new Item.Properties()));

    /**
     * ArmorItem.Type picks the equipment slot and which per-type durability and defense values
     * ZundaArmorMaterial.ZUNDA supplies, so the four pieces share one material but get different
     * numbers.
     */
    public static final RegistryObject<Item> ZUNDA_CHESTPLATE = ITEMS.register("zunda_chestplate",
            () -> new ZundaArmorItem(ZundaArmorMaterial.ZUNDA, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties()));

    /**
     * Same material and class as the other base pieces; only the type and registry name change.
     */
    public static final RegistryObject<Item> ZUNDA_LEGGINGS = ITEMS.register("zunda_leggings",
            () -> new ZundaArmorItem(ZundaArmorMaterial.ZUNDA, ArmorItem.Type.LEGGINGS,
                    new Item.Properties()));

    /**
     * Completes the base set; each of the four pieces registers under its own name, as duplicates
     * would throw.
     */
    public static final RegistryObject<Item> ZUNDA_BOOTS = ITEMS.register("zunda_boots",
            () -> new ZundaArmorItem(ZundaArmorMaterial.ZUNDA, ArmorItem.Type.BOOTS,
                    new Item.Properties()));

    // ============================================================
    // 濃縮ずんだ (Concentrated)
    // ============================================================

    // 素材
    public static final RegistryObject<Item> CONCENTRATED_ZUNDA_INGOT = ITEMS.register("concentrated_zunda_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    // Tools
    public static final RegistryObject<Item> CONCENTRATED_ZUNDA_SWORD = ITEMS.register("concentrated_zunda_sword",
            () -> new SwordItem(ZundaTiers.CONCENTRATED, 3, -2.4f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * Concentrated tools reuse the base sword, pickaxe and shovel modifiers and add
     * Rarity.UNCOMMON, so the gain over the base tier comes from ZundaTiers.CONCENTRATED.
     */
    public static final RegistryObject<Item> CONCENTRATED_ZUNDA_PICKAXE = ITEMS.register("concentrated_zunda_pickaxe",
            () -> new PickaxeItem(ZundaTiers.CONCENTRATED, 1, -2.8f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * Uses 5.0f and -3.0f rather than the base axe's 6.0f and -3.1f, giving a speed of 1.0. Every
     * axe from this tier up uses these same numbers.
     */
    public static final RegistryObject<Item> CONCENTRATED_ZUNDA_AXE = ITEMS.register("concentrated_zunda_axe",
            () -> new AxeItem(ZundaTiers.CONCENTRATED, 5.0f, -3.0f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> CONCENTRATED_ZUNDA_SHOVEL = ITEMS.register("concentrated_zunda_shovel",
            () -> new ShovelItem(ZundaTiers.CONCENTRATED, 1.5f, -3.0f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * Total damage is 1 plus the concentrated tier bonus minus 3, and a 0.0f speed modifier leaves
     * the speed at 4.0.
     */
    public static final RegistryObject<Item> CONCENTRATED_ZUNDA_HOE = ITEMS.register("concentrated_zunda_hoe",
            () -> new HoeItem(ZundaTiers.CONCENTRATED, -3, 0.0f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    // Armor × 4
    public static final RegistryObject<Item> CONCENTRATED_ZUNDA_HELMET = ITEMS.register("concentrated_zunda_helmet",
            () -> new ZundaArmorItem(ZundaArmorMaterial.CONCENTRATED, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * Concentrated armor keeps the ZundaArmorItem class; only ZundaArmorMaterial.CONCENTRATED and
     * the rarity separate it from the base pieces.
     */
    public static final RegistryObject<Item> CONCENTRATED_ZUNDA_CHESTPLATE = ITEMS.register("concentrated_zunda_chestplate",
            () -> new ZundaArmorItem(ZundaArmorMaterial.CONCENTRATED, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> CONCENTRATED_ZUNDA_LEGGINGS = ITEMS.register("concentrated_zunda_leggings",
            () -> new ZundaArmorItem(ZundaArmorMaterial.CONCENTRATED, ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> CONCENTRATED_ZUNDA_BOOTS = ITEMS.register("concentrated_zunda_boots",
            () -> new ZundaArmorItem(ZundaArmorMaterial.CONCENTRATED, ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    // ============================================================
    // 精製ずんだ (Refined)
    // ============================================================

    public static final RegistryObject<Item> REFINED_ZUNDA_INGOT = ITEMS.register("refined_zunda_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * Refined items take exactly the same arguments as the concentrated ones, rarity included. Any
     * difference between the two tiers therefore lives only in ZundaTiers.REFINED and
     * ZundaArmorMaterial.REFINED.
     */
    public static final RegistryObject<Item> REFINED_ZUNDA_SWORD = ITEMS.register("refined_zunda_sword",
            () -> new SwordItem(ZundaTiers.REFINED, 3, -2.4f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> REFINED_ZUNDA_PICKAXE = ITEMS.register("refined_zunda_pickaxe",
            () -> new PickaxeItem(ZundaTiers.REFINED, 1, -2.8f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> REFINED_ZUNDA_AXE = ITEMS.register("refined_zunda_axe",
            () -> new AxeItem(ZundaTiers.REFINED, 5.0f, -3.0f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> REFINED_ZUNDA_SHOVEL = ITEMS.register("refined_zunda_shovel",
            () -> new ShovelItem(ZundaTiers.REFINED, 1.5f, -3.0f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * Keeps the concentrated hoe's -3 modifier, so the two hoes differ only by their tier bonus.
     */
    public static final RegistryObject<Item> REFINED_ZUNDA_HOE = ITEMS.register("refined_zunda_hoe",
            () -> new HoeItem(ZundaTiers.REFINED, -3, 0.0f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * The refined armor set repeats the concentrated calls with the REFINED material constant
     * swapped in.
     */
    public static final RegistryObject<Item> REFINED_ZUNDA_HELMET = ITEMS.register("refined_zunda_helmet",
            () -> new ZundaArmorItem(ZundaArmorMaterial.REFINED, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> REFINED_ZUNDA_CHESTPLATE = ITEMS.register("refined_zunda_chestplate",
            () -> new ZundaArmorItem(ZundaArmorMaterial.REFINED, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> REFINED_ZUNDA_LEGGINGS = ITEMS.register("refined_zunda_leggings",
            () -> new ZundaArmorItem(ZundaArmorMaterial.REFINED, ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> REFINED_ZUNDA_BOOTS = ITEMS.register("refined_zunda_boots",
            () -> new ZundaArmorItem(ZundaArmorMaterial.REFINED, ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    // ============================================================
    // 極ずんだ (Kiwami)
    // ============================================================

    public static final RegistryObject<Item> KIWAMI_ZUNDA_INGOT = ITEMS.register("kiwami_zunda_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    /**
     * From the Kiwami tier on, every item, and every matching block and table, switches to
     * Rarity.RARE or higher and adds the m_41486_ call, which no lower-tier entry makes.
     */
    public static final RegistryObject<Item> KIWAMI_ZUNDA_SWORD = ITEMS.register("kiwami_zunda_sword",
            () -> new SwordItem(ZundaTiers.KIWAMI, 3, -2.4f, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> KIWAMI_ZUNDA_PICKAXE = ITEMS.register("kiwami_zunda_pickaxe",
            () -> new PickaxeItem(ZundaTiers.KIWAMI, 1, -2.8f, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> KIWAMI_ZUNDA_AXE = ITEMS.register("kiwami_zunda_axe",
            () -> new AxeItem(ZundaTiers.KIWAMI, 5.0f, -3.0f, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> KIWAMI_ZUNDA_SHOVEL = ITEMS.register("kiwami_zunda_shovel",
            () -> new ShovelItem(ZundaTiers.KIWAMI, 1.5f, -3.0f, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    /**
     * The modifier drops to -4 while the speed stays at 4.0, so damage is 1 plus the Kiwami tier
     * bonus minus 4.
     */
    public static final RegistryObject<Item> KIWAMI_ZUNDA_HOE = ITEMS.register("kiwami_zunda_hoe",
            () -> new HoeItem(ZundaTiers.KIWAMI, -4, 0.0f, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    /**
     * Kiwami armor is still plain ZundaArmorItem; the Ten tier is the first to swap in another
     * class.
     */
    public static final RegistryObject<Item> KIWAMI_ZUNDA_HELMET = ITEMS.register("kiwami_zunda_helmet",
            () -> new ZundaArmorItem(ZundaArmorMaterial.KIWAMI, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> KIWAMI_ZUNDA_CHESTPLATE = ITEMS.register("kiwami_zunda_chestplate",
            () -> new ZundaArmorItem(ZundaArmorMaterial.KIWAMI, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> KIWAMI_ZUNDA_LEGGINGS = ITEMS.register("kiwami_zunda_leggings",
            () -> new ZundaArmorItem(ZundaArmorMaterial.KIWAMI, ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> KIWAMI_ZUNDA_BOOTS = ITEMS.register("kiwami_zunda_boots",
            () -> new ZundaArmorItem(ZundaArmorMaterial.KIWAMI, ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    // ============================================================
    // 十ずんだ (Ten)
    // ツールとアーマーは効果を持つ Java クラス (TenItems.*) を使う
    // ============================================================

    public static final RegistryObject<Item> TEN_ZUNDA_INGOT = ITEMS.register("ten_zunda_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    /**
     * TenItems.Sword takes the same constructor arguments as SwordItem, so the damage of 1 + bonus
     * + 3 and the speed of 1.6 carry over unchanged.
     */
    public static final RegistryObject<Item> TEN_ZUNDA_SWORD = ITEMS.register("ten_zunda_sword",
            () -> new TenItems.Sword(ZundaTiers.TEN, 3, -2.4f, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> TEN_ZUNDA_PICKAXE = ITEMS.register("ten_zunda_pickaxe",
            () -> new TenItems.Pickaxe(ZundaTiers.TEN, 1, -2.8f, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> TEN_ZUNDA_AXE = ITEMS.register("ten_zunda_axe",
            () -> new TenItems.Axe(ZundaTiers.TEN, 5.0f, -3.0f, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> TEN_ZUNDA_SHOVEL = ITEMS.register("ten_zunda_shovel",
            () -> new TenItems.Shovel(ZundaTiers.TEN, 1.5f, -3.0f, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    /**
     * The damage modifier is -5, one lower than Kiwami's, and the speed stays at 4.0.
     */
    public static final RegistryObject<Item> TEN_ZUNDA_HOE = ITEMS.register("ten_zunda_hoe",
            () -> new TenItems.Hoe(ZundaTiers.TEN, -5, 0.0f, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    /**
     * TenItems.Armor accepts the same material, type and properties arguments as ZundaArmorItem,
     * so only the class and ZundaArmorMaterial.TEN differ from Kiwami armor.
     */
    public static final RegistryObject<Item> TEN_ZUNDA_HELMET = ITEMS.register("ten_zunda_helmet",
            () -> new TenItems.Armor(ZundaArmorMaterial.TEN, ArmorItem.Type.HELMET, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> TEN_ZUNDA_CHESTPLATE = ITEMS.register("ten_zunda_chestplate",
            () -> new TenItems.Armor(ZundaArmorMaterial.TEN, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> TEN_ZUNDA_LEGGINGS = ITEMS.register("ten_zunda_leggings",
            () -> new TenItems.Armor(ZundaArmorMaterial.TEN, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> TEN_ZUNDA_BOOTS = ITEMS.register("ten_zunda_boots",
            () -> new TenItems.Armor(ZundaArmorMaterial.TEN, ArmorItem.Type.BOOTS, new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    // ============================================================
    // 星ずんだ (Star)
    // 十ずんだと同じ TenItems のクラスを再利用する
    // ============================================================

    public static final RegistryObject<Item> STAR_ZUNDA_INGOT = ITEMS.register("star_zunda_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    /**
     * Only ZundaTiers.STAR and Rarity.EPIC separate these tools from the Ten tools, so a change to
     * a TenItems class alters both tiers at once.
     */
    public static final RegistryObject<Item> STAR_ZUNDA_SWORD = ITEMS.register("star_zunda_sword",
            () -> new TenItems.Sword(ZundaTiers.STAR, 3, -2.4f, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> STAR_ZUNDA_PICKAXE = ITEMS.register("star_zunda_pickaxe",
            () -> new TenItems.Pickaxe(ZundaTiers.STAR, 1, -2.8f, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> STAR_ZUNDA_AXE = ITEMS.register("star_zunda_axe",
            () -> new TenItems.Axe(ZundaTiers.STAR, 5.0f, -3.0f, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> STAR_ZUNDA_SHOVEL = ITEMS.register("star_zunda_shovel",
            () -> new TenItems.Shovel(ZundaTiers.STAR, 1.5f, -3.0f, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * Total damage is 1 plus the Star tier bonus minus 9, at a speed of 4.0.
     */
    public static final RegistryObject<Item> STAR_ZUNDA_HOE = ITEMS.register("star_zunda_hoe",
            () -> new TenItems.Hoe(ZundaTiers.STAR, -9, 0.0f, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    /**
     * Star armor shares TenItems.Armor with the Ten set; ZundaArmorMaterial.STAR supplies the
     * per-type values.
     */
    public static final RegistryObject<Item> STAR_ZUNDA_HELMET = ITEMS.register("star_zunda_helmet",
            () -> new TenItems.Armor(ZundaArmorMaterial.STAR, ArmorItem.Type.HELMET, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> STAR_ZUNDA_CHESTPLATE = ITEMS.register("star_zunda_chestplate",
            () -> new TenItems.Armor(ZundaArmorMaterial.STAR, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> STAR_ZUNDA_LEGGINGS = ITEMS.register("star_zunda_leggings",
            () -> new TenItems.Armor(ZundaArmorMaterial.STAR, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> STAR_ZUNDA_BOOTS = ITEMS.register("star_zunda_boots",
            () -> new TenItems.Armor(ZundaArmorMaterial.STAR, ArmorItem.Type.BOOTS, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    // ============================================================
    // 神ずんだ (Kami)
    // 5 ツール + 1 弓 + 4 アーマー、すべて KamiItems のクラス
    // ============================================================

    public static final RegistryObject<Item> KAMI_ZUNDA_INGOT = ITEMS.register("kami_zunda_ingot",
            () -> new KamiItems.Core(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    /**
     * Like the ingot, which is a KamiItems.Core rather than a plain Item, this sword uses a
     * KamiItems class. It is the only sword whose damage modifier is the KamiItems.Sword.DAMAGE
     * constant instead of a literal 3, so its damage is 1 + KAMI bonus + DAMAGE.
     */
    public static final RegistryObject<Item> KAMI_ZUNDA_SWORD = ITEMS.register("kami_zunda_sword",
            () -> new KamiItems.Sword(ZundaTiers.KAMI, KamiItems.Sword.DAMAGE, -2.4f, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * Uses the same 1 and -2.8f modifiers as every other pickaxe; only the class and
     * ZundaTiers.KAMI change.
     */
    public static final RegistryObject<Item> KAMI_ZUNDA_PICKAXE = ITEMS.register("kami_zunda_pickaxe",
            () -> new KamiItems.Pickaxe(ZundaTiers.KAMI, 1, -2.8f, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * Keeps the 5.0f and -3.0f axe numbers shared from the Concentrated tier up.
     */
    public static final RegistryObject<Item> KAMI_ZUNDA_AXE = ITEMS.register("kami_zunda_axe",
            () -> new KamiItems.Axe(ZundaTiers.KAMI, 5.0f, -3.0f, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * Keeps the shovel's 1.5f and -3.0f, so its speed stays at 1.0.
     */
    public static final RegistryObject<Item> KAMI_ZUNDA_SHOVEL = ITEMS.register("kami_zunda_shovel",
            () -> new KamiItems.Shovel(ZundaTiers.KAMI, 1.5f, -3.0f, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * The damage modifier of -46 makes total damage 1 plus the KAMI tier bonus minus 46, at a
     * speed of 4.0.
     */
    public static final RegistryObject<Item> KAMI_ZUNDA_HOE = ITEMS.register("kami_zunda_hoe",
            () -> new KamiItems.Hoe(ZundaTiers.KAMI, -46, 0.0f, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * The bow passes no tier or material and gets only rarity and the m_41487_(1) and m_41486_
     * settings, so its behaviour rests on KamiItems.Bow alone.
     */
    public static final RegistryObject<Item> KAMI_ZUNDA_BOW = ITEMS.register("kami_zunda_bow",
            () -> new KamiItems.Bow(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));

    /**
     * Kami armor takes the same (material, type, properties) arguments as the other armor classes,
     * with ZundaArmorMaterial.KAMI.
     */
    public static final RegistryObject<Item> KAMI_ZUNDA_HELMET = ITEMS.register("kami_zunda_helmet",
            () -> new KamiItems.Armor(ZundaArmorMaterial.KAMI, ArmorItem.Type.HELMET, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> KAMI_ZUNDA_CHESTPLATE = ITEMS.register("kami_zunda_chestplate",
            () -> new KamiItems.Armor(ZundaArmorMaterial.KAMI, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> KAMI_ZUNDA_LEGGINGS = ITEMS.register("kami_zunda_leggings",
            () -> new KamiItems.Armor(ZundaArmorMaterial.KAMI, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> KAMI_ZUNDA_BOOTS = ITEMS.register("kami_zunda_boots",
            () -> new KamiItems.Armor(ZundaArmorMaterial.KAMI, ArmorItem.Type.BOOTS, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    // ----------------------------------------------------------------------
    // Storage blocks (BlockItems)
    // ----------------------------------------------------------------------

    public static final RegistryObject<Item> ZUNDA_AN_BLOCK = blockItem("zunda_an_block", ModBlocks.ZUNDA_AN_BLOCK);
    /**
     * Goes through the blockItem helper, so the item gets a bare Item.Properties with no rarity.
     */
    public static final RegistryObject<Item> ZUNDA_BRICKS = blockItem("zunda_bricks", ModBlocks.ZUNDA_BRICKS);

    /**
     * The base storage block uses the helper; every higher-tier block below is written out in full
     * because the helper cannot take properties.
     */
    public static final RegistryObject<Item> ZUNDA_BLOCK = blockItem("zunda_block", ModBlocks.ZUNDA_BLOCK);
    /**
     * Registered explicitly so it can carry Rarity.UNCOMMON, matching the concentrated ingot.
     */
    public static final RegistryObject<Item> CONCENTRATED_ZUNDA_BLOCK = ITEMS.register("concentrated_zunda_block",
            () -> new BlockItem(ModBlocks.CONCENTRATED_ZUNDA_BLOCK.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> REFINED_ZUNDA_BLOCK = ITEMS.register("refined_zunda_block",
            () -> new BlockItem(ModBlocks.REFINED_ZUNDA_BLOCK.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * Matches the Kiwami ingot's properties, Rarity.RARE and m_41486_, so block and ingot share
     * those settings.
     */
    public static final RegistryObject<Item> KIWAMI_ZUNDA_BLOCK = ITEMS.register("kiwami_zunda_block",
            () -> new BlockItem(ModBlocks.KIWAMI_ZUNDA_BLOCK.get(), new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    /**
     * Same properties as the Kiwami block; only the ModBlocks entry differs.
     */
    public static final RegistryObject<Item> TEN_ZUNDA_BLOCK = ITEMS.register("ten_zunda_block",
            () -> new BlockItem(ModBlocks.TEN_ZUNDA_BLOCK.get(), new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    /**
     * Uses Rarity.EPIC like the Star ingot and tools.
     */
    public static final RegistryObject<Item> STAR_ZUNDA_BLOCK = ITEMS.register("star_zunda_block",
            () -> new BlockItem(ModBlocks.STAR_ZUNDA_BLOCK.get(), new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * Uses KamiItems.RelicBlockItem instead of BlockItem, as the Kami table does;
     * ModBlocks.KAMI_ZUNDA_BLOCK is still read only inside the supplier.
     */
    public static final RegistryObject<Item> KAMI_ZUNDA_BLOCK = ITEMS.register("kami_zunda_block",
            () -> new KamiItems.RelicBlockItem(ModBlocks.KAMI_ZUNDA_BLOCK.get(),
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    // ----------------------------------------------------------------------
    // Crafting Tables (BlockItems)
    // ----------------------------------------------------------------------

    public static final RegistryObject<Item> ZUNDA_TABLE = blockItem("zunda_table", ModBlocks.ZUNDA_TABLE);
    /**
     * Registered explicitly, unlike the zunda table, so it gets the Kiwami-tier Rarity.RARE and
     * the m_41486_ call.
     */
    public static final RegistryObject<Item> KIWAMI_TABLE = ITEMS.register("kiwami_table",
            () -> new BlockItem(ModBlocks.KIWAMI_TABLE.get(), new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));
    /**
     * Shares the KamiItems.RelicBlockItem class and properties with the Kami storage block.
     */
    public static final RegistryObject<Item> KAMI_TABLE = ITEMS.register("kami_table",
            () -> new KamiItems.RelicBlockItem(ModBlocks.KAMI_TABLE.get(),
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    // Registers a plain BlockItem with default properties for the given block
    private static RegistryObject<Item> blockItem(String name, RegistryObject<Block> block) {
        // block.get() runs inside the supplier, so it reads the block only when the item is built.
        // Forge registers blocks before items, so the block exists by then; calling get() during
        // class initialization would throw because the block is not yet present.
        return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }
}
