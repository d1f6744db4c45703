/*
 * Builds an auth packet of type 3 whose data starts as the encoded SauthMessage. Its body is
 * passed once through CryptoProxy.decrypt and cached. getBody and getCodedBuffer both write that
 * cached result back as the packet data before producing their output.
 */
package auth;

import app.im.proto2.SauthMessage;
import com.lanritia.im.liveim.impb.packet.DecodedPacket;
import crypto.CryptoProxy;
import log.Logger2;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AuthPacket extends DecodedPacket {
    private ByteBuffer bodyData;
    private byte[] pkData;

    public AuthPacket(byte[] pkData, SauthMessage sAuthBody) {
        this.pkData = pkData;
        setType((byte) 3);
        setData(sAuthBody.encode());
    }

    public final ByteBuffer buildBody() {
        // Computed only once; later calls return the cached buffer, so repeated accessor calls do
        // not run CryptoProxy again on data that setData has already replaced.
        if (bodyData != null) return bodyData;
        bodyData = ByteBuffer.wrap(CryptoProxy.getInstance().decrypt(getData()));
        Logger2.logConnection(" : "+ Arrays.toString(pkData));
        return bodyData;
    }

    @Override
    public byte[] getBody() {
        setData(buildBody());
        return super.getBody();
    }


    @Override
    public ByteBuffer getCodedBuffer() {
        setData(buildBody());
        return ByteBuffer.wrap(buildBody().array());
    }
}
