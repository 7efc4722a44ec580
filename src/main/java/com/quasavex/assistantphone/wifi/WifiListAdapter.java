package com.quasavex.assistantphone.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistantphone.R;

import java.util.List;

/**
 * The networks the headset may join: a tap hands the row's position to the listener; the row at
 * the connecting position shows its progress, and a network with a password its lock.
 */
public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.WifiHolder> {

    public interface OnWifiItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<ScanResult> wifiList;
    private OnWifiItemClickListener listener;
    private int connectingPosition = -1;

    public WifiListAdapter(Context context, List<ScanResult> wifiList, WifiHelper wifiHelper) {
        this.context = context;
        this.wifiList = wifiList;
    }

    public void setOnItemClickListener(OnWifiItemClickListener listener) {
        this.listener = listener;
    }

    /** -1 shows no row connecting. */
    public void setConnectingPosition(int position) {
        connectingPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public WifiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WifiHolder(LayoutInflater.from(context).inflate(R.layout.item_bind_wifi, parent, false));
    }

    @Override
    public void onBindViewHolder(final WifiHolder holder, int position) {
        ScanResult result = wifiList.get(position);
        holder.name.setText(result.SSID);
        holder.lock.setVisibility(result.capabilities != null && (result.capabilities.contains("WPA") || result.capabilities.contains("WEP")) ? View.VISIBLE : View.GONE);
        holder.connecting.setVisibility(position == connectingPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return wifiList.size();
    }

    static class WifiHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View connecting;
        final View lock;

        WifiHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_wifi_name);
            connecting = itemView.findViewById(R.id.pb_wifi_connect);
            lock = itemView.findViewById(R.id.iv_wifi_lock);
        }
    }
}
