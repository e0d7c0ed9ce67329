// Stand-in for GeckoLib's keys of per-frame render data.
package software.bernie.geckolib.constant;

import software.bernie.geckolib.model.data.EntityModelData;

public final class DataTickets {
    public static final DataTicket<EntityModelData> ENTITY_MODEL_DATA = new DataTicket<>("entity_model_data");

    public record DataTicket<D>(String id) {
    }
}
