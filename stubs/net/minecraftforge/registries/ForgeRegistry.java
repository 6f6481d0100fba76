// Forge stand-in.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Names to values and back; an unknown name gives minecraft:air's value, if any. */
public class ForgeRegistry<V> implements Registry<V> {
    private final ResourceKey<? extends Registry<V>> key;
    private final Map<ResourceLocation, V> values = new HashMap<>();
    private final Map<V, ResourceLocation> names = new HashMap<>();

    public ForgeRegistry(ResourceKey<? extends Registry<V>> key) { this.key = key; }

    public ResourceKey<? extends Registry<V>> getRegistryKey() { return key; }

    /**
     * A name or value registered twice replaces the earlier pairing here; Forge's registry refuses
     * duplicate registrations.
     */
    public void register(ResourceLocation name, V value) {
        values.put(name, value);
        names.put(value, name);
    }

    public V getValue(ResourceLocation name) { return values.get(name); }

    public ResourceLocation getKey(V value) { return names.get(value); }

    @Override
    public V m_7745_(ResourceLocation name) {
        return values.containsKey(name) ? values.get(name) : values.get(new ResourceLocation("air"));
    }

    @Override
    public ResourceLocation m_7981_(V value) { return getKey(value); }
}
