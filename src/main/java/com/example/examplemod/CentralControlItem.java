package com.example.examplemod;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Binds to a system exactly as the extender does (same tag, same messages); the remote key then opens that
 * system's terminal. It is never spent on an antenna.
 */
public class CentralControlItem extends DimensionalExtenderItem {
    public CentralControlItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // On an antenna it passes, so this item never binds the antenna; on any other block it
        // behaves as the extender.
        if (context.m_43725_().m_8055_(context.m_8083_()).m_60734_() instanceof DimensionalAntennaBlock) {
            return InteractionResult.PASS;
        }
        return super.m_6225_(context);
    }
}
