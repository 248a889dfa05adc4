/*
 * Supplies the display text and the distance of each nearby-service entry to the shared distance
 * list adapter, which holds the list and builds the rows.
 */
package unnamed;

import android.content.Context;

import com.alvetia.travel.model.ArroundServiceModel;

import java.util.List;

/**
 * 周边服务: 名字、类别、地址、距离
 */
public class PeripheralServiceAdapter extends DistanceListAdapter<ArroundServiceModel.DataEntity> {

    public PeripheralServiceAdapter(Context context, List<ArroundServiceModel.DataEntity> data) {
        super(context, data);
    }

    @Override
    protected String getName(ArroundServiceModel.DataEntity service) {
        // The name cell has two lines: for name X, type Y and address Z it reads "X (Y)" and then
        // Z below it.
        return service.getName() + " (" + service.getType() + ")\n" + service.getAddress();
    }

    @Override
    protected int getDistance(ArroundServiceModel.DataEntity service) {
        return service.getDistance();
    }
}
