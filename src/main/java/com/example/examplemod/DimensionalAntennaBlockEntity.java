/*
 * Holds the bound connector's position and dimension, both null until bindToSystem first runs.
 * Loading calls bindToSystem as well, so a saved binding is restored the same way it was made.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps the system the antenna is bound to (connector position and dimension), saved with the world under the
 * extender's tag keys.
 */
public class DimensionalAntennaBlockEntity extends BlockEntity {
    private BlockPos systemPos;
    private ResourceKey<Level> systemDimension;

    public DimensionalAntennaBlockEntity(BlockPos pos, BlockState state) {
        super(ExampleMod.DIMENSIONAL_ANTENNA_ENTITY.get(), pos, state);
    }

    public void bindToSystem(BlockPos pos, ResourceKey<Level> dimension) {
        this.systemPos = pos;
        this.systemDimension = dimension;
        // Reports the change through m_6596_ so the new binding is saved, as ConnectorBlockEntity
        // does after each edit.
        this.m_6596_();
    }

    /** Null while the antenna is unbound. */
    public BlockPos getSystemPos() {
        return this.systemPos;
    }

    public ResourceKey<Level> getSystemDimension() {
        return this.systemDimension;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // An unbound antenna writes no keys, so on load the SystemPos check fails and it stays
        // unbound.
        if (this.systemPos != null) {
            // The position is packed into a single long and unpacked on load by
            // BlockPos.m_122022_.
            tag.m_128356_("SystemPos", this.systemPos.m_121878_());
            tag.m_128359_("SystemDimension", this.systemDimension.m_135782_().toString());
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        if (tag.m_128441_("SystemPos")) {
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("SystemDimension"));
            // If the dimension string parses to null, the key falls back to Level.f_46428_, the
            // same key ExampleHost uses for its overworld.
            this.bindToSystem(BlockPos.m_122022_(tag.m_128454_("SystemPos")),
                    ResourceKey.m_135785_(Registries.f_256858_, id == null ? Level.f_46428_.m_135782_() : id));
        }
    }
}
