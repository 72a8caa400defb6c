/*
 * Reply bean for the give-guard call, exposing a single read-only count.
 */
package core_lib.domainbean_model.GiveGoods;

public class GiveGoodsNetRespondBean{
    private int num;//变化之后守护总数

    public int getNum() {
        return num;
    }
}
