/*
 * Once commands are registered, replaces the executor of each node under the top-level literals in
 * BLOCKED with a guard. The guard resolves entity selectors in the parsed arguments. If any
 * resolved LivingEntity is fullKami, it reports them through KamiGuard.commandBlocked and returns
 * 0 without running the command. Executor and argument map are reached through reflection on
 * Brigadier fields. If the executor field is not found, nothing is wrapped; if the argument field
 * is not found, every command counts as having no arguments.
 */
package com.lanletor.zunda.event;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * 神ずんだ状態の生き物には kill や tp などのコマンドが通らない。
 *   - 対象に神ずんだ状態の生き物が含まれていれば、コマンドは実行されない
 *
 * コマンドの木の実行部分を包む（Brigadier の構造が違うとログを出して諦める）。
 */
@Mod.EventBusSubscriber(modid = "zunda")
public class KamiCommandLock {

    /**
     * Compared only against the names of the dispatcher root's literal children.
     */
    private static final Set<String> BLOCKED =
            Set.of("kill", "damage", "clear", "effect", "item", "attribute",
                    "teleport", "tp", "spreadplayers", "gamemode", "ride");

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final Field COMMAND;
    private static final Field ARGS;

    static {
        // If this lookup fails, COMMAND stays null and onRegister returns at once, leaving every
        // command as registered.
        Field c = null;
        try {
            c = CommandNode.class.getDeclaredField("command");
            c.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            LOGGER.error("\u30b3\u30de\u30f3\u30c9\u306e\u6728\u3092\u5305\u3081\u306a\u3044\uff08Brigadier \u306e\u5f62\u304c\u9055\u3046\uff09", e);
        }
        COMMAND = c;

        Field a = null;
        try {
            a = CommandContext.class.getDeclaredField("arguments");
            a.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            // 読めなければ引数なしとして扱う
        }
        ARGS = a;
    }

    /** 他の登録が済んだ後、最後に包む */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRegister(RegisterCommandsEvent event) {
        if (COMMAND == null) return;
        // Identity keys make each node wrapped at most once, even when it is reached from two
        // parents, so no executor is guarded twice.
        Map<CommandNode<CommandSourceStack>, Boolean> seen = new IdentityHashMap<>();
        int guarded = 0;
        for (var child : event.getDispatcher().getRoot().getChildren()) {
            // 対象のリテラルだけを包む
            if (child instanceof LiteralCommandNode<?> lit
                    && BLOCKED.contains(lit.getLiteral())) {
                // Only effect passes true here, so only its give branches stay unguarded.
                guarded += wrap(child, seen, lit.getLiteral().equals("effect"));
            }
        }
        LOGGER.info("\u795e\u305a\u3093\u3060\u306e\u9632\u5177\uff1a\u30b3\u30de\u30f3\u30c9 {} \u500b\u306e\u5b9f\u884c\u3092\u5305\u3093\u3060", guarded);
    }

    @SuppressWarnings("unchecked")
    private static int wrap(CommandNode<?> node,
                            Map<CommandNode<CommandSourceStack>, Boolean> seen,
                            boolean skipEffectGive) {
        var src = (CommandNode<CommandSourceStack>) node;
        // put returns the previous value, which is non-null for a node already visited; that node
        // then adds 0 to the count.
        if (seen.put(src, Boolean.TRUE) != null) return 0;
        int count = 0;
        // A node without an executor is not wrapped, but its children are still visited; the
        // returned count covers wrapped executors only.
        Command<CommandSourceStack> cmd = src.getCommand();
        if (cmd != null) {
            try {
                COMMAND.set(src, guard(cmd));
                count++;
            } catch (IllegalAccessException ignored) { /* 諦める */ }
        }
        for (var child : src.getChildren()) {
            // /effect の give の枝は包まない
            if (skipEffectGive && child instanceof LiteralCommandNode<?> lit
                    && lit.getLiteral().equals("give")) continue;
            // skipEffectGive is passed down, so a literal named give is skipped at any depth below
            // effect, not only as a direct child.
            count += wrap(child, seen, skipEffectGive);
        }
        return count;
    }

    private static Command<CommandSourceStack> guard(Command<CommandSourceStack> original) {
        return ctx -> {
            // Targets are resolved on every run, so fullKami is read when the command executes,
            // not when it was registered.
            List<LivingEntity> held = protectedTargets(ctx);
            if (!held.isEmpty()) {
                KamiGuard.commandBlocked(ctx.getSource(), held);
                return 0;
            }
            return original.run(ctx);
        };
    }

    /** 引数のセレクタが指す神ずんだ状態の生き物。引数のないコマンドなら、神ずんだ状態の実行者自身 */
    private static List<LivingEntity> protectedTargets(CommandContext<CommandSourceStack> ctx) {
        List<LivingEntity> found = new ArrayList<>();
        CommandSourceStack source = ctx.getSource();

        // Follows getChild, so arguments parsed in each chained context are checked, not only
        // those of the first.
        CommandContext<CommandSourceStack> cur = ctx;
        while (cur != null) {
            for (var arg : arguments(cur).values()) {
                if (arg.getResult() instanceof EntitySelector sel) {
                    try {
                        // Each selector is resolved against the command's own source; one that
                        // throws is skipped and by itself blocks nothing.
                        for (Entity e : sel.m_121160_(source)) {
                            if (e instanceof LivingEntity le
                                    && KamiEvents.fullKami(le) && !found.contains(le)) {
                                found.add(le);
                            }
                        }
                    } catch (Exception ignored) { /* 解決できないセレクタは無視 */ }
                }
            }
            cur = cur.getChild();
        }

        // セレクタを書かない形式では実行者自身が対象になる
        if (found.isEmpty()
                && source.m_81373_() instanceof LivingEntity self
                && KamiEvents.fullKami(self)
                && arguments(ctx).isEmpty()) {
            found.add(self);
        }
        return found;
    }

    private static Map<String, ParsedArgument<CommandSourceStack, ?>> arguments(
            CommandContext<CommandSourceStack> ctx) {
        try {
            // The reflected map is cast without type checks. A null ARGS or a failed read yields
            // an empty immutable map, which protectedTargets treats as no arguments.
            return ARGS == null ? Map.of() : (Map) ARGS.get(ctx);
        } catch (Exception e) {
            return Map.of();
        }
    }
}
