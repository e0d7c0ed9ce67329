// Stand-in for GeckoLib's per-frame animation state: the animatable, whether it moves, its controller and data by ticket.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.constant.DataTickets;

public class AnimationState<T extends GeoEntity> {
    private final T animatable;
    private final boolean moving;
    private final Map<DataTickets.DataTicket<?>, Object> data = new HashMap<>();
    private AnimationController<T> controller;

    public AnimationState(T animatable, boolean moving) {
        this.animatable = animatable;
        this.moving = moving;
    }

    public T getAnimatable() {
        return animatable;
    }

    public boolean isMoving() {
        return moving;
    }

    public AnimationController<T> getController() {
        return controller;
    }

    public AnimationState<T> withController(AnimationController<T> controller) {
        this.controller = controller;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <D> D getData(DataTickets.DataTicket<D> ticket) {
        return (D) data.get(ticket);
    }

    public <D> void setData(DataTickets.DataTicket<D> ticket, D value) {
        data.put(ticket, value);
    }
}
