// Stand-in for the game's default attribute values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public final class AttributeSupplier {
    private final Map<Attributes.Attribute, Double> values;

    private AttributeSupplier(Map<Attributes.Attribute, Double> values) {
        this.values = Map.copyOf(values);
    }

    public double getValue(Attributes.Attribute attribute) {
        Double value = values.get(attribute);
        if (value == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.name());
        }
        return value;
    }

    public static class Builder {
        private final Map<Attributes.Attribute, Double> values = new HashMap<>();

        /**
         * Adding after building is allowed here and leaves built suppliers unchanged; the game's
         * builder refuses changes once built.
         */
        public Builder m_22268_(Attributes.Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(values);
        }
    }
}
